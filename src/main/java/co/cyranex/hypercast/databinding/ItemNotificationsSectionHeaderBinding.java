/*
 * Wraps the item_notifications_section_header layout, a LinearLayout root holding one title
 * TextView, in a binding with final references. Both inflate overloads build the tree and pass it
 * to bind, which checks the title and then creates the instance, or throws if the title is
 * missing.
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

public final class ItemNotificationsSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView notificationsSectionHeaderItemTitle;

  private ItemNotificationsSectionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView notificationsSectionHeaderItemTitle) {
    this.rootView = rootView;
    this.notificationsSectionHeaderItemTitle = notificationsSectionHeaderItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationsSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationsSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. When attachToParent is true the root is
    // added afterwards, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_notifications_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationsSectionHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.notificationsSectionHeaderItem_title;
      TextView notificationsSectionHeaderItemTitle = rootView.findViewById(id);
      if (notificationsSectionHeaderItemTitle == null) {
        break missingId;
      }

      return new ItemNotificationsSectionHeaderBinding((LinearLayout) rootView,
          notificationsSectionHeaderItemTitle);
    }
    // Only one lookup happens in this block, so any failure here always names
    // notificationsSectionHeaderItem_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
