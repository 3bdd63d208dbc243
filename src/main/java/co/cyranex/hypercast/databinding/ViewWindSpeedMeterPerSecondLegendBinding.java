/*
 * Wraps the view_wind_speed_meter_per_second_legend layout and keeps only its root, which the cast
 * in bind requires to be a LinearLayout. inflate builds the views and always routes them through
 * bind, so every instance passes the same null check.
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

public final class ViewWindSpeedMeterPerSecondLegendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewWindSpeedMeterPerSecondLegendBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWindSpeedMeterPerSecondLegendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWindSpeedMeterPerSecondLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; a true attachToParent needs a non-null parent
    // because addView is called on it afterwards.
    View root = inflater.inflate(R.layout.view_wind_speed_meter_per_second_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWindSpeedMeterPerSecondLegendBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewWindSpeedMeterPerSecondLegendBinding((LinearLayout) rootView);
  }
}
