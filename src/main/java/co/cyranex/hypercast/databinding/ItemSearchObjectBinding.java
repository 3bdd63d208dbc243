/*
 * Gives typed access to the children of the item_search_object layout: a ConstraintLayout root
 * holding an end spacer view, an icon, a name label and a progress bar. Both inflate overloads end
 * in bind, which looks up every child by id and builds the holder only once all four are found.
 * All fields are final and set once by the private constructor, so each instance refers to one
 * inflated view tree for its whole life.
 */
package co.cyranex.hypercast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;

public final class ItemSearchObjectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View searchItemEndSpace;

  @NonNull
  public final ImageView searchItemIcon;

  @NonNull
  public final TextView searchItemName;

  @NonNull
  public final ProgressBar searchItemProgressbar;

  private ItemSearchObjectBinding(@NonNull ConstraintLayout rootView,
      @NonNull View searchItemEndSpace, @NonNull ImageView searchItemIcon,
      @NonNull TextView searchItemName, @NonNull ProgressBar searchItemProgressbar) {
    this.rootView = rootView;
    this.searchItemEndSpace = searchItemEndSpace;
    this.searchItemIcon = searchItemIcon;
    this.searchItemName = searchItemName;
    this.searchItemProgressbar = searchItemProgressbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchObjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout parameters that suit that
    // parent. Attaching is done below rather than by the inflater, because inflating with attach
    // set to true would return the parent instead of the layout root that bind needs. When
    // attachToParent is true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.item_search_object, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchObjectBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup leaves this labeled block early, skipping the constructor, while id still
    // holds the id that failed. For example, if the spacer is found but searchItem_icon is not, id
    // equals R.id.searchItem_icon and the thrown message ends with that resource's name.
    missingId: {
      id = R.id.searchItem_endSpace;
      View searchItemEndSpace = rootView.findViewById(id);
      if (searchItemEndSpace == null) {
        break missingId;
      }

      id = R.id.searchItem_icon;
      ImageView searchItemIcon = rootView.findViewById(id);
      if (searchItemIcon == null) {
        break missingId;
      }

      id = R.id.searchItem_name;
      TextView searchItemName = rootView.findViewById(id);
      if (searchItemName == null) {
        break missingId;
      }

      id = R.id.searchItem_progressbar;
      ProgressBar searchItemProgressbar = rootView.findViewById(id);
      if (searchItemProgressbar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws ClassCastException if the view
      // given to bind is not a ConstraintLayout.
      return new ItemSearchObjectBinding((ConstraintLayout) rootView, searchItemEndSpace,
          searchItemIcon, searchItemName, searchItemProgressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
