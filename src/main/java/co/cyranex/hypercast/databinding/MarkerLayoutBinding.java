/*
 * Gives typed access to the marker_layout layout: a RelativeLayout root with a dot image and a
 * text label. The layout is inflated, optionally added to a parent, and then bound; bind fails
 * with the first missing id before any holder exists.
 */
package co.cyranex.hypercast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;

public final class MarkerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView markerDot;

  @NonNull
  public final TextView markerText;

  private MarkerLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView markerDot,
      @NonNull TextView markerText) {
    this.rootView = rootView;
    this.markerDot = markerDot;
    this.markerText = markerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout parameters, and attaching happens below so
    // that bind receives the layout root. Passing attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.marker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // The dot is checked before the text, so when both are missing the reported id is marker_dot.
    missingId: {
      id = R.id.marker_dot;
      ImageView markerDot = rootView.findViewById(id);
      if (markerDot == null) {
        break missingId;
      }

      id = R.id.marker_text;
      TextView markerText = rootView.findViewById(id);
      if (markerText == null) {
        break missingId;
      }

      // Both children were found; a root that is not a RelativeLayout makes this cast throw
      // ClassCastException.
      return new MarkerLayoutBinding((RelativeLayout) rootView, markerDot, markerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
