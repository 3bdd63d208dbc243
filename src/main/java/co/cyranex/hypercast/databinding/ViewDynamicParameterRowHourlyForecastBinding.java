/*
 * Wraps one row layout of an hourly forecast parameter: an icon, a value text, a divider and an
 * air-quality indicator image. The inflate overloads inflate the row, optionally add it to a
 * parent, and pass the root to bind. bind resolves all four ids under the root in a fixed order
 * and throws naming the first missing one; only when all are found does it cast the root to
 * ConstraintLayout and build the binding.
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

public final class ViewDynamicParameterRowHourlyForecastBinding implements ViewBinding {
  /**
   * The row root; bind casts to ConstraintLayout after the lookups, so a root of another type
   * fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind requires this like the other three views, so the row layout must always contain the
   * indicator, whatever it shows.
   */
  @NonNull
  public final ImageView dynamicParameterRowHourlyForecastAirQualityIndicator;

  /**
   * Held as a plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View dynamicParameterRowHourlyForecastDivider;

  @NonNull
  public final ImageView dynamicParameterRowHourlyForecastIcon;

  @NonNull
  public final TextView dynamicParameterRowHourlyForecastValue;

  private ViewDynamicParameterRowHourlyForecastBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dynamicParameterRowHourlyForecastAirQualityIndicator,
      @NonNull View dynamicParameterRowHourlyForecastDivider,
      @NonNull ImageView dynamicParameterRowHourlyForecastIcon,
      @NonNull TextView dynamicParameterRowHourlyForecastValue) {
    this.rootView = rootView;
    this.dynamicParameterRowHourlyForecastAirQualityIndicator = dynamicParameterRowHourlyForecastAirQualityIndicator;
    this.dynamicParameterRowHourlyForecastDivider = dynamicParameterRowHourlyForecastDivider;
    this.dynamicParameterRowHourlyForecastIcon = dynamicParameterRowHourlyForecastIcon;
    this.dynamicParameterRowHourlyForecastValue = dynamicParameterRowHourlyForecastValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDynamicParameterRowHourlyForecastBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the row root gets no LayoutParams, so its layout_ attributes take no effect
    // until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDynamicParameterRowHourlyForecastBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the row root for bind; with true it would
    // return the parent.
    View root = inflater.inflate(R.layout.view_dynamic_parameter_row_hourly_forecast, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDynamicParameterRowHourlyForecastBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The indicator is checked first, so a row missing both it and the value text reports
      // dynamicParameterRowHourlyForecast_airQualityIndicator.
      id = R.id.dynamicParameterRowHourlyForecast_airQualityIndicator;
      ImageView dynamicParameterRowHourlyForecastAirQualityIndicator = rootView.findViewById(id);
      if (dynamicParameterRowHourlyForecastAirQualityIndicator == null) {
        break missingId;
      }

      id = R.id.dynamicParameterRowHourlyForecast_divider;
      View dynamicParameterRowHourlyForecastDivider = rootView.findViewById(id);
      if (dynamicParameterRowHourlyForecastDivider == null) {
        break missingId;
      }

      id = R.id.dynamicParameterRowHourlyForecast_icon;
      ImageView dynamicParameterRowHourlyForecastIcon = rootView.findViewById(id);
      if (dynamicParameterRowHourlyForecastIcon == null) {
        break missingId;
      }

      id = R.id.dynamicParameterRowHourlyForecast_value;
      TextView dynamicParameterRowHourlyForecastValue = rootView.findViewById(id);
      if (dynamicParameterRowHourlyForecastValue == null) {
        break missingId;
      }

      // Reached only when all four lookups are non-null; the root's type is first checked by this
      // cast.
      return new ViewDynamicParameterRowHourlyForecastBinding((ConstraintLayout) rootView,
          dynamicParameterRowHourlyForecastAirQualityIndicator,
          dynamicParameterRowHourlyForecastDivider, dynamicParameterRowHourlyForecastIcon,
          dynamicParameterRowHourlyForecastValue);
    }
    // getResourceName gives the package:type/entry form of the failing id, so the message names
    // the missing row view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
