/*
 * Gives typed access to the root LinearLayout of the inHg pressure legend layout, built either by
 * inflating the layout or by wrapping a view that already exists; nothing but the root is held.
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

public final class ViewPressureInhgLegendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewPressureInhgLegendBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPressureInhgLegendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPressureInhgLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_pressure_inhg_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPressureInhgLegendBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the given view is not a LinearLayout, so bind
    // accepts only this layout's root, not one of its children or a root from another layout.
    return new ViewPressureInhgLegendBinding((LinearLayout) rootView);
  }
}
