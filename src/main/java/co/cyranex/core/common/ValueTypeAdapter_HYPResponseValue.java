/*
 * Converts a HYPResponseValue wrapper to and from a JSON object whose one "value" member holds the
 * wrapped item. That item is handed to the Gson adapter for the wrapper's type argument, which the
 * constructor resolves once and write and read reuse.
 */
package co.cyranex.core.common;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ValueTypeAdapter_HYPResponseValue<T> extends TypeAdapter<HYPResponseValue<T>> {
    private final TypeAdapter<T> adapter_value;

    public ValueTypeAdapter_HYPResponseValue(Gson gson, TypeToken<HYPResponseValue<T>> type) {
        super();
        // The token must carry a parameterized type, so a raw HYPResponseValue token fails this
        // cast; for HYPResponseValue<Date> the first type argument is Date, so the Date adapter is
        // fetched.
        ParameterizedType parameterizedType = (ParameterizedType) type.getType();
        Type typeArgument_value = parameterizedType.getActualTypeArguments()[0];
        this.adapter_value = (TypeAdapter<T>) gson.getAdapter(TypeToken.get(typeArgument_value));
    }

    @Override
    public void write(JsonWriter out, HYPResponseValue<T> value) throws IOException {
        // check null
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();

        out.name("value");
        T valueT = value.getValue();
        // The wrapped item goes to the delegate as is, including null, and the "value" key is
        // written either way.
        this.adapter_value.write(out, valueT);

        out.endObject();
    }

    @Override
    public HYPResponseValue<T> read(JsonReader in) throws IOException {
        // check null
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        in.beginObject();

        // Stays null when the object has no "value" member, so {} reads as a wrapper holding null;
        // a repeated key keeps the last one read.
        T value = null;


        while (in.hasNext()) {

            switch (in.nextName()) {
                case "value":
                    value = this.adapter_value.read(in);
                    break;
                default: {
                    in.skipValue();
                    break;
                }
            }
        }

        in.endObject();
        return new HYPResponseValue<>(
                value
        );
    }
}
