/*
 * Holds the title TextView and a child View named view from the item_search_header layout, with
 * its ConstraintLayout root. Both inflate overloads build the tree and pass it to bind, which
 * checks both children in turn and then builds the instance, or throws if either is missing.
 */
package co.cyranex.hypercast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;

public final class ItemSearchHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView searchHeaderTitle;

  @NonNull
  public final View view;

  private ItemSearchHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView searchHeaderTitle, @NonNull View view) {
    this.rootView = rootView;
    this.searchHeaderTitle = searchHeaderTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.searchHeader_title;
      TextView searchHeaderTitle = rootView.findViewById(id);
      if (searchHeaderTitle == null) {
        break missingId;
      }

      // Checked after the title. If both children are missing, only the title's ID appears in the
      // message.
      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new ItemSearchHeaderBinding((ConstraintLayout) rootView, searchHeaderTitle, view);
    }
    // The ID of the first missing child is converted to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
