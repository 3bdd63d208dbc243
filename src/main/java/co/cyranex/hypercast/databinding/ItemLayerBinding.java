/*
 * Binds the three child views of the item_layer layout, together with its ConstraintLayout root,
 * into final public fields. Both inflate overloads build the tree and pass it to bind, which
 * checks every child before calling the private constructor. A missing child ends bind with an
 * exception naming that child's ID.
 */
package co.cyranex.hypercast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;

public final class ItemLayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView layerViewHolderIcon;

  @NonNull
  public final Switch layerViewHolderSwitch;

  @NonNull
  public final TextView layerViewHolderTitle;

  private ItemLayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView layerViewHolderIcon,
      @NonNull Switch layerViewHolderSwitch, @NonNull TextView layerViewHolderTitle) {
    this.rootView = rootView;
    this.layerViewHolderIcon = layerViewHolderIcon;
    this.layerViewHolderSwitch = layerViewHolderSwitch;
    this.layerViewHolderTitle = layerViewHolderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent contributes only layout parameters. The root
    // is added to the parent below only if the caller asks for it, in which case parent must not
    // be null.
    View root = inflater.inflate(R.layout.item_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayerBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each search, a break leaves it on the first child in this order
    // that is missing. The icon is checked first, then the switch, then the title.
    missingId: {
      id = R.id.layerViewHolder_icon;
      ImageView layerViewHolderIcon = rootView.findViewById(id);
      if (layerViewHolderIcon == null) {
        break missingId;
      }

      id = R.id.layerViewHolder_switch;
      Switch layerViewHolderSwitch = rootView.findViewById(id);
      if (layerViewHolderSwitch == null) {
        break missingId;
      }

      id = R.id.layerViewHolder_title;
      TextView layerViewHolderTitle = rootView.findViewById(id);
      if (layerViewHolderTitle == null) {
        break missingId;
      }

      return new ItemLayerBinding((ConstraintLayout) rootView, layerViewHolderIcon,
          layerViewHolderSwitch, layerViewHolderTitle);
    }
    // Reports the full resource name of the missing ID rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
