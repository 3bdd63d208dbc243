/*
 * Wraps the view_wind_speed_mile_per_hour_legend layout, holding just its LinearLayout root and no
 * child references. The inflate overloads create the hierarchy, append it to a parent when asked,
 * and pass it to bind, which checks for null and casts.
 */
package co.cyranex.hypercast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;

public final class ViewWindSpeedMilePerHourLegendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewWindSpeedMilePerHourLegendBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWindSpeedMilePerHourLegendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWindSpeedMilePerHourLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_wind_speed_mile_per_hour_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWindSpeedMilePerHourLegendBinding bind(@NonNull View rootView) {
    // A null root would otherwise pass the cast and yield a binding whose getRoot returns null;
    // this check stops that with a NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewWindSpeedMilePerHourLegendBinding((LinearLayout) rootView);
  }
}
