/*
 * Holds the row container and the title of the item_legend layout, with the LinearLayout root, as
 * final references. Both inflate overloads create the tree and pass it to bind, which verifies
 * both children before building the instance and throws with the missing ID's name if either one
 * is absent.
 */
package co.cyranex.hypercast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;

public final class ItemLegendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout legendItemViewHolderRow;

  @NonNull
  public final TextView legendItemViewHolderTitle;

  private ItemLegendBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout legendItemViewHolderRow,
      @NonNull TextView legendItemViewHolderTitle) {
    this.rootView = rootView;
    this.legendItemViewHolderRow = legendItemViewHolderRow;
    this.legendItemViewHolderTitle = legendItemViewHolderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLegendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching is a separate step that requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLegendBinding bind(@NonNull View rootView) {
    int id;
    // The row is checked before the title, so if both are missing, the row's ID is the one
    // reported.
    missingId: {
      id = R.id.legendItemViewHolder_row;
      LinearLayout legendItemViewHolderRow = rootView.findViewById(id);
      if (legendItemViewHolderRow == null) {
        break missingId;
      }

      id = R.id.legendItemViewHolder_title;
      TextView legendItemViewHolderTitle = rootView.findViewById(id);
      if (legendItemViewHolderTitle == null) {
        break missingId;
      }

      return new ItemLegendBinding((LinearLayout) rootView, legendItemViewHolderRow,
          legendItemViewHolderTitle);
    }
    // The numeric ID is turned into its resource name to make the error readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
