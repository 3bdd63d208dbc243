/*
 * Gives typed access to the search_list_item layout: a ConstraintLayout root with a divider, a
 * location icon and a location text. parentLayout is exposed as well and is the root itself. Both
 * inflate overloads end in bind, which finds the three children by id, then builds the holder or
 * throws naming the first missing id.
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

public final class SearchListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final TextView locationText;

  /**
   * Refers to the same object as getRoot, so it is always present and never looked up.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  private SearchListItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView locationIcon, @NonNull TextView locationText,
      @NonNull ConstraintLayout parentLayout) {
    this.rootView = rootView;
    this.divider = divider;
    this.locationIcon = locationIcon;
    this.locationText = locationText;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters for the root; it is attached separately so bind
    // gets the layout root, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.search_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Lookups go divider, icon, text; if the divider and text are both absent, only the divider's
    // id is reported.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.locationIcon;
      ImageView locationIcon = rootView.findViewById(id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.locationText;
      TextView locationText = rootView.findViewById(id);
      if (locationText == null) {
        break missingId;
      }

      // Taken from the root instead of a lookup, so this step cannot fail unless the cast does; a
      // root of another type throws ClassCastException.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      return new SearchListItemBinding((ConstraintLayout) rootView, divider, locationIcon,
          locationText, parentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
