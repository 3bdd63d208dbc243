/*
 * Gives callers typed references to every view in the layers-management panel, so no lookups are
 * repeated. Both inflate overloads build the tree from R.layout.component_manage_layers and hand
 * it to bind. bind resolves each required child by id in field order and stops at the first absent
 * one. If all are present, it passes them to the private constructor, and each field is then fixed
 * for the life of the object.
 */
package co.cyranex.hypercast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;

public final class ComponentManageLayersBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. It is the same object as parentLayout, because bind
   * passes the root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ccLayerIcon;

  @NonNull
  public final LinearLayout ccLayerLayout;

  /**
   * The assignment in bind throws ClassCastException if the view at this id is not a Switch, since
   * findViewById casts to the variable's type.
   */
  @NonNull
  public final Switch ccLayerSwitch;

  @NonNull
  public final TextView ccLayerText;

  @NonNull
  public final ImageView flightsIcon;

  @NonNull
  public final LinearLayout flightsLayout;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView lightningIcon;

  @NonNull
  public final LinearLayout lightningLayout;

  /**
   * Points at the root itself rather than a child. It never needs a lookup, so it can never be the
   * view reported as missing.
   */
  @NonNull
  public final LinearLayout parentLayout;

  private ComponentManageLayersBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ccLayerIcon, @NonNull LinearLayout ccLayerLayout,
      @NonNull Switch ccLayerSwitch, @NonNull TextView ccLayerText, @NonNull ImageView flightsIcon,
      @NonNull LinearLayout flightsLayout, @NonNull TextView headerText,
      @NonNull ImageView lightningIcon, @NonNull LinearLayout lightningLayout,
      @NonNull LinearLayout parentLayout) {
    this.rootView = rootView;
    this.ccLayerIcon = ccLayerIcon;
    this.ccLayerLayout = ccLayerLayout;
    this.ccLayerSwitch = ccLayerSwitch;
    this.ccLayerText = ccLayerText;
    this.flightsIcon = flightsIcon;
    this.flightsLayout = flightsLayout;
    this.headerText = headerText;
    this.lightningIcon = lightningIcon;
    this.lightningLayout = lightningLayout;
    this.parentLayout = parentLayout;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentManageLayersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentManageLayersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach. The parent is passed only so the root's layout
    // parameters are built for that parent type, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.component_manage_layers, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so true must be
    // paired with a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentManageLayersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The checks run in field order, so if ccLayerIcon and flightsIcon are both absent, the
      // error names ccLayerIcon.
      id = R.id.ccLayerIcon;
      ImageView ccLayerIcon = rootView.findViewById(id);
      if (ccLayerIcon == null) {
        break missingId;
      }

      id = R.id.ccLayerLayout;
      LinearLayout ccLayerLayout = rootView.findViewById(id);
      if (ccLayerLayout == null) {
        break missingId;
      }

      id = R.id.ccLayerSwitch;
      Switch ccLayerSwitch = rootView.findViewById(id);
      if (ccLayerSwitch == null) {
        break missingId;
      }

      id = R.id.ccLayerText;
      TextView ccLayerText = rootView.findViewById(id);
      if (ccLayerText == null) {
        break missingId;
      }

      id = R.id.flightsIcon;
      ImageView flightsIcon = rootView.findViewById(id);
      if (flightsIcon == null) {
        break missingId;
      }

      id = R.id.flightsLayout;
      LinearLayout flightsLayout = rootView.findViewById(id);
      if (flightsLayout == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.lightningIcon;
      ImageView lightningIcon = rootView.findViewById(id);
      if (lightningIcon == null) {
        break missingId;
      }

      id = R.id.lightningLayout;
      LinearLayout lightningLayout = rootView.findViewById(id);
      if (lightningLayout == null) {
        break missingId;
      }

      // The root plays this role, so the view is cast rather than looked up. A root that is not a
      // LinearLayout throws ClassCastException here.
      LinearLayout parentLayout = (LinearLayout) rootView;

      return new ComponentManageLayersBinding((LinearLayout) rootView, ccLayerIcon, ccLayerLayout,
          ccLayerSwitch, ccLayerText, flightsIcon, flightsLayout, headerText, lightningIcon,
          lightningLayout, parentLayout);
    }
    // The full resource name reads, for example, "co.cyranex.hypercast:id/flightsIcon" when
    // flightsIcon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break, and the message carries the resource name rather than the raw
    // integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
