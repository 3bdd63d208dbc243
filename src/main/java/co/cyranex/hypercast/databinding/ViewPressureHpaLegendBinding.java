/*
 * Wraps the root LinearLayout of the hPa pressure legend layout so callers can inflate it or bind
 * a view that already exists; the legend exposes no child views, so the binding holds only the
 * root.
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

public final class ViewPressureHpaLegendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewPressureHpaLegendBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPressureHpaLegendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPressureHpaLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done separately by addView, so
    // passing attachToParent true with a null parent throws at that call.
    View root = inflater.inflate(R.layout.view_pressure_hpa_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPressureHpaLegendBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewPressureHpaLegendBinding((LinearLayout) rootView);
  }
}
