/*
 * Wraps the root LinearLayout of the Celsius temperature legend layout, either inflated here or
 * supplied to bind; no child views are looked up, so the binding carries the root alone.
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

public final class ViewTemperatureCelsiusLegendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewTemperatureCelsiusLegendBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemperatureCelsiusLegendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemperatureCelsiusLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply layout parameters without
    // attaching the view; attachment then happens through addView only when attachToParent is
    // true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.view_temperature_celsius_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemperatureCelsiusLegendBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewTemperatureCelsiusLegendBinding((LinearLayout) rootView);
  }
}
