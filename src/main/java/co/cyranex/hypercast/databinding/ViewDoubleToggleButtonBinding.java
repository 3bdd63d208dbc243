/*
 * Wraps a layout of two side-by-side toggle buttons, each a RelativeLayout holding a text label,
 * with a badge only on the first. The inflate overloads inflate the layout, optionally attach it
 * to a parent, and hand the root to bind. bind looks up each required id in order and throws
 * naming the first one missing, and otherwise casts the root to LinearLayout and builds the
 * binding.
 */
package co.cyranex.hypercast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;

public final class ViewDoubleToggleButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout firstButton;

  /**
   * Only the first button has a badge view; bind requires it, and there is no matching field for
   * the second button.
   */
  @NonNull
  public final TextView firstButtonBadge;

  @NonNull
  public final TextView firstButtonText;

  @NonNull
  public final RelativeLayout secondButton;

  @NonNull
  public final TextView secondButtonText;

  private ViewDoubleToggleButtonBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout firstButton, @NonNull TextView firstButtonBadge,
      @NonNull TextView firstButtonText, @NonNull RelativeLayout secondButton,
      @NonNull TextView secondButtonText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.firstButtonBadge = firstButtonBadge;
    this.firstButtonText = firstButtonText;
    this.secondButton = secondButton;
    this.secondButtonText = secondButtonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDoubleToggleButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes take no effect until a container adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDoubleToggleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the toggle's own root rather than the parent.
    View root = inflater.inflate(R.layout.view_double_toggle_button, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDoubleToggleButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order decides what is reported: with both the badge and the second button missing, the
      // break at the badge check leaves id at firstButton_badge.
      id = R.id.firstButton;
      RelativeLayout firstButton = rootView.findViewById(id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.firstButton_badge;
      TextView firstButtonBadge = rootView.findViewById(id);
      if (firstButtonBadge == null) {
        break missingId;
      }

      id = R.id.firstButton_text;
      TextView firstButtonText = rootView.findViewById(id);
      if (firstButtonText == null) {
        break missingId;
      }

      id = R.id.secondButton;
      RelativeLayout secondButton = rootView.findViewById(id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.secondButton_text;
      TextView secondButtonText = rootView.findViewById(id);
      if (secondButtonText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups pass, so a root of the wrong type
      // throws a ClassCastException rather than the missing-view error.
      return new ViewDoubleToggleButtonBinding((LinearLayout) rootView, firstButton,
          firstButtonBadge, firstButtonText, secondButton, secondButtonText);
    }
    // The failing id is turned into its entry name for the message, such as one ending in
    // id/secondButton_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
