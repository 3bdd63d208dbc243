/*
 * Converts HYPMinMaxPoint to and from a JSON object with "min" and "max" members, each a
 * HYPMeasurement handled by a Gson adapter fetched in the constructor. read takes the two members
 * in any order and skips unknown keys.
 */
package co.cyranex.core.models.enterpriseApi;

import co.cyranex.core.common.HYPMeasurement;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_HYPMinMaxPoint extends TypeAdapter<HYPMinMaxPoint> {

    private final TypeAdapter<HYPMeasurement> adapter_min;
    private final TypeAdapter<HYPMeasurement> adapter_max;

    public ValueTypeAdapter_HYPMinMaxPoint(Gson gson, TypeToken<HYPMinMaxPoint> type) {
        super();
        this.adapter_min = gson.getAdapter(HYPMeasurement.class);
        this.adapter_max = gson.getAdapter(HYPMeasurement.class);
    }

    @Override
    public void write(JsonWriter out, HYPMinMaxPoint value) throws IOException {
        // check null
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();

        // Both keys are always written, min first; a missing measurement is passed to the delegate
        // as null.
        out.name("min");
        HYPMeasurement valueMin = value.getMin();
        this.adapter_min.write(out, valueMin);

        out.name("max");
        HYPMeasurement valueMax = value.getMax();
        this.adapter_max.write(out, valueMax);

        out.endObject();
    }

    @Override
    public HYPMinMaxPoint read(JsonReader in) throws IOException {
        // check null
        if (in.peek() == JsonToken.NULL) {
            // A JSON null reads back as a null point, not as a point with two null bounds.
            in.nextNull();
            return null;
        }

        in.beginObject();


        // A missing key leaves its bound null, so {"max": ...} yields a point with a null minimum;
        // a repeated key keeps its last value.
        HYPMeasurement min = null;
        HYPMeasurement max = null;


        while (in.hasNext()) {

            switch (in.nextName()) {
                case "min":
                    min = this.adapter_min.read(in);
                    break;
                case "max":
                    max = this.adapter_max.read(in);
                    break;
                default: {
                    // Skipping the whole value of an unknown key keeps the reader on the next
                    // name.
                    in.skipValue();
                    break;
                }
            }
        }

        in.endObject();
        return new HYPMinMaxPoint(
                min,
                max
        );
    }
}
