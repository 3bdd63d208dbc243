/*
 * Binds the hourly forecast legend: a ConstraintLayout root with a temperature icon, a temperature
 * label and a nested hourly forecast row. bind casts the root, looks up the icon, the label and
 * the nested row's view by ID, then hands that view to
 * ViewTemperatureParameterRowHourlyForecastBinding.bind so the row's own children are checked and
 * wrapped too. inflate produces the root from the legend layout resource and goes through the same
 * bind. Any missing view ends in a NullPointerException naming its ID.
 */
package co.cyranex.hypercast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;

public final class ViewTemperatureParameterRowHourlyForecastLegendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout temperatureParameterRowHourlyForecastLegendRoot;

  @NonNull
  public final ImageView temperatureParameterRowHourlyForecastLegendTemperatureIcon;

  @NonNull
  public final TextView temperatureParameterRowHourlyForecastLegendTemperatureLabel;

  /**
   * A full row binding rather than a plain view, so callers reach the nested row's temperature,
   * time and icon views through it.
   */
  @NonNull
  public final ViewTemperatureParameterRowHourlyForecastBinding temperatureParameterRowHourlyForecastLegendTemperatureUIHelper;

  private ViewTemperatureParameterRowHourlyForecastLegendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout temperatureParameterRowHourlyForecastLegendRoot,
      @NonNull ImageView temperatureParameterRowHourlyForecastLegendTemperatureIcon,
      @NonNull TextView temperatureParameterRowHourlyForecastLegendTemperatureLabel,
      @NonNull ViewTemperatureParameterRowHourlyForecastBinding temperatureParameterRowHourlyForecastLegendTemperatureUIHelper) {
    this.rootView = rootView;
    this.temperatureParameterRowHourlyForecastLegendRoot = temperatureParameterRowHourlyForecastLegendRoot;
    this.temperatureParameterRowHourlyForecastLegendTemperatureIcon = temperatureParameterRowHourlyForecastLegendTemperatureIcon;
    this.temperatureParameterRowHourlyForecastLegendTemperatureLabel = temperatureParameterRowHourlyForecastLegendTemperatureLabel;
    this.temperatureParameterRowHourlyForecastLegendTemperatureUIHelper = temperatureParameterRowHourlyForecastLegendTemperatureUIHelper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemperatureParameterRowHourlyForecastLegendBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemperatureParameterRowHourlyForecastLegendBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation; attaching is left to addView,
    // which runs only for attachToParent true and then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_temperature_parameter_row_hourly_forecast_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemperatureParameterRowHourlyForecastLegendBinding bind(
      @NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the row binding, the cast happens before any lookup, so a root that is not a
      // ConstraintLayout fails with ClassCastException at once.
      ConstraintLayout temperatureParameterRowHourlyForecastLegendRoot = (ConstraintLayout) rootView;

      id = R.id.temperatureParameterRowHourlyForecastLegend_temperatureIcon;
      ImageView temperatureParameterRowHourlyForecastLegendTemperatureIcon = rootView.findViewById(id);
      if (temperatureParameterRowHourlyForecastLegendTemperatureIcon == null) {
        break missingId;
      }

      id = R.id.temperatureParameterRowHourlyForecastLegend_temperatureLabel;
      TextView temperatureParameterRowHourlyForecastLegendTemperatureLabel = rootView.findViewById(id);
      if (temperatureParameterRowHourlyForecastLegendTemperatureLabel == null) {
        break missingId;
      }

      id = R.id.temperatureParameterRowHourlyForecastLegend_temperatureUIHelper;
      // Fetched as a plain View because its own type is checked by the nested bind, which casts it
      // to ConstraintLayout.
      View temperatureParameterRowHourlyForecastLegendTemperatureUIHelper = rootView.findViewById(id);
      if (temperatureParameterRowHourlyForecastLegendTemperatureUIHelper == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException naming the first missing child inside
      // the row, and nothing here catches it, so that message reports a row ID, not a legend ID.
      ViewTemperatureParameterRowHourlyForecastBinding binding__temperatureParameterRowHourlyForecastLegendTemperatureUIHelper = ViewTemperatureParameterRowHourlyForecastBinding.bind(temperatureParameterRowHourlyForecastLegendTemperatureUIHelper);

      return new ViewTemperatureParameterRowHourlyForecastLegendBinding((ConstraintLayout) rootView, temperatureParameterRowHourlyForecastLegendRoot,
          temperatureParameterRowHourlyForecastLegendTemperatureIcon,
          temperatureParameterRowHourlyForecastLegendTemperatureLabel,
          binding__temperatureParameterRowHourlyForecastLegendTemperatureUIHelper);
    }
    // id still holds the last ID tried, so the message names the legend child whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
