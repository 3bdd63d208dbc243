/*
 * Binds the radar legend layout, whose root is a LinearLayout; no children are looked up by id, so
 * the binding holds only that root.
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

public final class ViewDbzLegendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewDbzLegendBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDbzLegendBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no LayoutParams, so its layout_ attributes take no effect
    // until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDbzLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the legend root; a true attachToParent then needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_dbz_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDbzLegendBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast below and produce a binding whose root is
    // null; there are no lookups here that would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with a ClassCastException.
    return new ViewDbzLegendBinding((LinearLayout) rootView);
  }
}
