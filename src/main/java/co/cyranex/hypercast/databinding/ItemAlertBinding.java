/*
 * Keeps direct references to the views of the item_alert layout so callers can reach them without
 * repeated lookups. Both inflate methods build the view tree and pass it to bind, which finds each
 * required child by ID in a fixed order and creates the instance through the private constructor.
 * bind can also be called on a tree inflated elsewhere. Every reference is final and set once, so
 * an instance stays tied to the single tree it was built from. A missing child makes bind throw
 * rather than return a partly filled binding.
 */
package co.cyranex.hypercast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;

public final class ItemAlertBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the passed view to LinearLayout, so a root of any other type
   * throws a ClassCastException and no instance is created.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertDetails;

  @NonNull
  public final TextView alertName;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final LinearLayout conditionsLayout;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final LinearLayout expandableLayout;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView location;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final View topDivider;

  private ItemAlertBinding(@NonNull LinearLayout rootView, @NonNull TextView alertDetails,
      @NonNull TextView alertName, @NonNull View bottomDivider,
      @NonNull LinearLayout conditionsLayout, @NonNull ImageView expandIcon,
      @NonNull LinearLayout expandableLayout, @NonNull LinearLayout header,
      @NonNull TextView location, @NonNull ImageView locationIcon, @NonNull View topDivider) {
    this.rootView = rootView;
    this.alertDetails = alertDetails;
    this.alertName = alertName;
    this.bottomDivider = bottomDivider;
    this.conditionsLayout = conditionsLayout;
    this.expandIcon = expandIcon;
    this.expandableLayout = expandableLayout;
    this.header = header;
    this.location = location;
    this.locationIcon = locationIcon;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attach is always false, so the parent supplies layout parameters
    // without the inflater adding the root. Attaching is done explicitly below. When
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlertBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before searching. Breaking out of this block therefore leaves
    // id holding the first child, in the order written here, that was not found in the root or its
    // descendants.
    missingId: {
      id = R.id.alertDetails;
      TextView alertDetails = rootView.findViewById(id);
      if (alertDetails == null) {
        break missingId;
      }

      id = R.id.alertName;
      TextView alertName = rootView.findViewById(id);
      if (alertName == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.conditionsLayout;
      LinearLayout conditionsLayout = rootView.findViewById(id);
      if (conditionsLayout == null) {
        break missingId;
      }

      id = R.id.expandIcon;
      ImageView expandIcon = rootView.findViewById(id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.expandableLayout;
      LinearLayout expandableLayout = rootView.findViewById(id);
      if (expandableLayout == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.locationIcon;
      ImageView locationIcon = rootView.findViewById(id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }

      return new ItemAlertBinding((LinearLayout) rootView, alertDetails, alertName, bottomDivider,
          conditionsLayout, expandIcon, expandableLayout, header, location, locationIcon,
          topDivider);
    }
    // Turns the numeric ID into its full resource name for the message. For example, a tree with
    // the first four views but no expandIcon reports the name of R.id.expandIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
