/*
 * Wraps the view_wind_speed_knots_legend layout and keeps only its LinearLayout root, with no
 * child lookups. inflate creates the hierarchy, optionally appends it to a parent, and then calls
 * bind, which is the single place a binding is constructed.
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

public final class ViewWindSpeedKnotsLegendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewWindSpeedKnotsLegendBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWindSpeedKnotsLegendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWindSpeedKnotsLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_wind_speed_knots_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWindSpeedKnotsLegendBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a binding with a null root would be returned;
    // the check fails early with the message rootView instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewWindSpeedKnotsLegendBinding((LinearLayout) rootView);
  }
}
