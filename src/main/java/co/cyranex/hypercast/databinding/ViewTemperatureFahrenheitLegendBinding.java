/*
 * Wraps the root LinearLayout of the Fahrenheit temperature legend layout, obtained by inflating
 * the layout or by passing an existing view to bind; the binding keeps only that root and looks up
 * no children.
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

public final class ViewTemperatureFahrenheitLegendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewTemperatureFahrenheitLegendBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemperatureFahrenheitLegendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemperatureFahrenheitLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_temperature_fahrenheit_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemperatureFahrenheitLegendBinding bind(@NonNull View rootView) {
    // This explicit check makes a null argument fail with the message rootView instead of failing
    // later; a non-null view of any other type than LinearLayout still fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewTemperatureFahrenheitLegendBinding((LinearLayout) rootView);
  }
}
