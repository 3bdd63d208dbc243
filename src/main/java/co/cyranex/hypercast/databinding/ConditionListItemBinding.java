/*
 * Binds a single list row whose ConstraintLayout root holds one TextView for an alert condition.
 * inflate builds the row from R.layout.condition_list_item, and bind checks that one id before
 * wrapping both views in an immutable binding.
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

public final class ConditionListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alertCondition;

  private ConditionListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alertCondition) {
    this.rootView = rootView;
    this.alertCondition = alertCondition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConditionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConditionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a list supplies parent with attachToParent false, the row gets layout parameters that
    // match that parent but stays detached.
    View root = inflater.inflate(R.layout.condition_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConditionListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.alertCondition;
      TextView alertCondition = rootView.findViewById(id);
      if (alertCondition == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a row with a different root fails with
      // ClassCastException rather than the missing-view error.
      return new ConditionListItemBinding((ConstraintLayout) rootView, alertCondition);
    }
    // The name reads, for example, "co.cyranex.hypercast:id/alertCondition".
    String missingId = rootView.getResources().getResourceName(id);
    // Only alertCondition can be reported here, since it is the sole lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
