/*
 * Keeps final references to the eleven child views of the item_notification layout and its
 * ConstraintLayout root, so callers can fill a notification row without searching the tree each
 * time. Both inflate methods create the tree and pass it to bind. bind looks up each child by ID
 * in a fixed order and builds the instance through the private constructor only once all of them
 * are found. An instance therefore never holds a null view. A missing child makes bind throw an
 * exception that names the first absent ID.
 */
package co.cyranex.hypercast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;

public final class ItemNotificationBinding implements ViewBinding {
  /**
   * The root returned by getRoot. bind casts the passed view to ConstraintLayout only after every
   * child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View notificationItemBottomDivider;

  @NonNull
  public final TextView notificationItemExpectedTime;

  @NonNull
  public final ImageView notificationItemInsightSeverityColor;

  @NonNull
  public final Guideline notificationItemLeftGuideline;

  @NonNull
  public final TextView notificationItemLocationName;

  @NonNull
  public final ImageView notificationItemLogo;

  @NonNull
  public final FrameLayout notificationItemNotificationCircle;

  @NonNull
  public final TextView notificationItemReceivedTime;

  @NonNull
  public final Guideline notificationItemRightGuideline;

  @NonNull
  public final TextView notificationItemTitle;

  @NonNull
  public final View notificationItemUnreadSign;

  private ItemNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull View notificationItemBottomDivider, @NonNull TextView notificationItemExpectedTime,
      @NonNull ImageView notificationItemInsightSeverityColor,
      @NonNull Guideline notificationItemLeftGuideline,
      @NonNull TextView notificationItemLocationName, @NonNull ImageView notificationItemLogo,
      @NonNull FrameLayout notificationItemNotificationCircle,
      @NonNull TextView notificationItemReceivedTime,
      @NonNull Guideline notificationItemRightGuideline, @NonNull TextView notificationItemTitle,
      @NonNull View notificationItemUnreadSign) {
    this.rootView = rootView;
    this.notificationItemBottomDivider = notificationItemBottomDivider;
    this.notificationItemExpectedTime = notificationItemExpectedTime;
    this.notificationItemInsightSeverityColor = notificationItemInsightSeverityColor;
    this.notificationItemLeftGuideline = notificationItemLeftGuideline;
    this.notificationItemLocationName = notificationItemLocationName;
    this.notificationItemLogo = notificationItemLogo;
    this.notificationItemNotificationCircle = notificationItemNotificationCircle;
    this.notificationItemReceivedTime = notificationItemReceivedTime;
    this.notificationItemRightGuideline = notificationItemRightGuideline;
    this.notificationItemTitle = notificationItemTitle;
    this.notificationItemUnreadSign = notificationItemUnreadSign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent provides layout parameters but does
    // not receive the root. The root is added below only on request, which needs a non-null parent
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its ID into id, so a break out of this block leaves id naming the
    // view that could not be found. The checks run in the order written, so the earliest missing
    // view in this sequence is the one reported.
    missingId: {
      id = R.id.notificationItem_bottomDivider;
      View notificationItemBottomDivider = rootView.findViewById(id);
      if (notificationItemBottomDivider == null) {
        break missingId;
      }

      id = R.id.notificationItem_expectedTime;
      TextView notificationItemExpectedTime = rootView.findViewById(id);
      if (notificationItemExpectedTime == null) {
        break missingId;
      }

      id = R.id.notificationItem_insightSeverityColor;
      ImageView notificationItemInsightSeverityColor = rootView.findViewById(id);
      if (notificationItemInsightSeverityColor == null) {
        break missingId;
      }

      id = R.id.notificationItem_leftGuideline;
      Guideline notificationItemLeftGuideline = rootView.findViewById(id);
      if (notificationItemLeftGuideline == null) {
        break missingId;
      }

      id = R.id.notificationItem_locationName;
      TextView notificationItemLocationName = rootView.findViewById(id);
      if (notificationItemLocationName == null) {
        break missingId;
      }

      id = R.id.notificationItem_logo;
      ImageView notificationItemLogo = rootView.findViewById(id);
      if (notificationItemLogo == null) {
        break missingId;
      }

      id = R.id.notificationItem_notificationCircle;
      FrameLayout notificationItemNotificationCircle = rootView.findViewById(id);
      if (notificationItemNotificationCircle == null) {
        break missingId;
      }

      id = R.id.notificationItem_receivedTime;
      TextView notificationItemReceivedTime = rootView.findViewById(id);
      if (notificationItemReceivedTime == null) {
        break missingId;
      }

      id = R.id.notificationItem_rightGuideline;
      Guideline notificationItemRightGuideline = rootView.findViewById(id);
      if (notificationItemRightGuideline == null) {
        break missingId;
      }

      id = R.id.notificationItem_title;
      TextView notificationItemTitle = rootView.findViewById(id);
      if (notificationItemTitle == null) {
        break missingId;
      }

      id = R.id.notificationItem_unreadSign;
      View notificationItemUnreadSign = rootView.findViewById(id);
      if (notificationItemUnreadSign == null) {
        break missingId;
      }

      // The root is cast only here, after all children were found. A root that is not a
      // ConstraintLayout but has every child therefore fails with a ClassCastException instead of
      // the missing-view exception.
      return new ItemNotificationBinding((ConstraintLayout) rootView,
          notificationItemBottomDivider, notificationItemExpectedTime,
          notificationItemInsightSeverityColor, notificationItemLeftGuideline,
          notificationItemLocationName, notificationItemLogo, notificationItemNotificationCircle,
          notificationItemReceivedTime, notificationItemRightGuideline, notificationItemTitle,
          notificationItemUnreadSign);
    }
    // Turns the remembered ID into its full resource name. For example, a tree lacking
    // notificationItem_logo but holding the five views checked before it reports that ID's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
