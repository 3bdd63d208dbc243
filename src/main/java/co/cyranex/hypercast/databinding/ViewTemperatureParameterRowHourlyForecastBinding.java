/*
 * Binds one hourly forecast row whose ConstraintLayout root holds a precipitation probability
 * view, temperature, time and AM/PM texts and a weather icon. inflate builds the row from its
 * layout resource and hands the root to bind, which looks up each child by ID in a fixed order.
 * bind either returns a binding holding all of the children or throws naming the first ID it could
 * not find. The legend binding in this package calls the same bind to wrap a nested copy of this
 * row.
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
import co.cyranex.hypercast.views.PrecipitationProbabilityView;

public final class ViewTemperatureParameterRowHourlyForecastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PrecipitationProbabilityView temperatureParameterRowHourlyForecastPrecipitationProbabilityView;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root itself rather
   * than by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout temperatureParameterRowHourlyForecastRoot;

  @NonNull
  public final TextView temperatureParameterRowHourlyForecastTemperature;

  @NonNull
  public final TextView temperatureParameterRowHourlyForecastTime;

  @NonNull
  public final TextView temperatureParameterRowHourlyForecastTimeAmpm;

  @NonNull
  public final ImageView temperatureParameterRowHourlyForecastWeatherIcon;

  private ViewTemperatureParameterRowHourlyForecastBinding(@NonNull ConstraintLayout rootView,
      @NonNull PrecipitationProbabilityView temperatureParameterRowHourlyForecastPrecipitationProbabilityView,
      @NonNull ConstraintLayout temperatureParameterRowHourlyForecastRoot,
      @NonNull TextView temperatureParameterRowHourlyForecastTemperature,
      @NonNull TextView temperatureParameterRowHourlyForecastTime,
      @NonNull TextView temperatureParameterRowHourlyForecastTimeAmpm,
      @NonNull ImageView temperatureParameterRowHourlyForecastWeatherIcon) {
    this.rootView = rootView;
    this.temperatureParameterRowHourlyForecastPrecipitationProbabilityView =
        temperatureParameterRowHourlyForecastPrecipitationProbabilityView;
    this.temperatureParameterRowHourlyForecastRoot = temperatureParameterRowHourlyForecastRoot;
    this.temperatureParameterRowHourlyForecastTemperature = temperatureParameterRowHourlyForecastTemperature;
    this.temperatureParameterRowHourlyForecastTime = temperatureParameterRowHourlyForecastTime;
    this.temperatureParameterRowHourlyForecastTimeAmpm = temperatureParameterRowHourlyForecastTimeAmpm;
    this.temperatureParameterRowHourlyForecastWeatherIcon = temperatureParameterRowHourlyForecastWeatherIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemperatureParameterRowHourlyForecastBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemperatureParameterRowHourlyForecastBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used only to build layout parameters here; the view is attached
    // afterwards through addView, and only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_temperature_parameter_row_hourly_forecast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemperatureParameterRowHourlyForecastBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the child that was
    // missing.
    int id;
    // A break from this labelled block skips the constructor and falls through to the error path
    // below; only a complete set of children reaches the return.
    missingId: {
      id = R.id.temperatureParameterRowHourlyForecastPrecipitationProbabilityView;
      PrecipitationProbabilityView temperatureParameterRowHourlyForecastPrecipitationProbabilityView = rootView.findViewById(id);
      if (temperatureParameterRowHourlyForecastPrecipitationProbabilityView == null) {
        break missingId;
      }
      // The cast comes after the first lookup, so a root of another type that also lacks the
      // probability view fails with the missing ID message rather than a ClassCastException.
      ConstraintLayout temperatureParameterRowHourlyForecastRoot = (ConstraintLayout) rootView;

      id = R.id.temperatureParameterRowHourlyForecastTemperature;
      TextView temperatureParameterRowHourlyForecastTemperature = rootView.findViewById(id);
      if (temperatureParameterRowHourlyForecastTemperature == null) {
        break missingId;
      }

      id = R.id.temperatureParameterRowHourlyForecastTime;
      TextView temperatureParameterRowHourlyForecastTime = rootView.findViewById(id);
      if (temperatureParameterRowHourlyForecastTime == null) {
        break missingId;
      }

      id = R.id.temperatureParameterRowHourlyForecastTimeAmpm;
      TextView temperatureParameterRowHourlyForecastTimeAmpm = rootView.findViewById(id);
      if (temperatureParameterRowHourlyForecastTimeAmpm == null) {
        break missingId;
      }

      id = R.id.temperatureParameterRowHourlyForecastWeatherIcon;
      ImageView temperatureParameterRowHourlyForecastWeatherIcon = rootView.findViewById(id);
      if (temperatureParameterRowHourlyForecastWeatherIcon == null) {
        break missingId;
      }

      // findViewById searches the root and all its descendants, so each child is found however
      // deeply it is nested; the root is cast again here and passed both as rootView and as the
      // root field.
      return new ViewTemperatureParameterRowHourlyForecastBinding((ConstraintLayout) rootView, temperatureParameterRowHourlyForecastPrecipitationProbabilityView,
          temperatureParameterRowHourlyForecastRoot, temperatureParameterRowHourlyForecastTemperature,
          temperatureParameterRowHourlyForecastTime, temperatureParameterRowHourlyForecastTimeAmpm,
          temperatureParameterRowHourlyForecastWeatherIcon);
    }
    // getResources().getResourceName turns the numeric ID into its package:type/entry form for the
    // message; for example, a missing time view gives a name ending in
    // id/temperatureParameterRowHourlyForecastTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
