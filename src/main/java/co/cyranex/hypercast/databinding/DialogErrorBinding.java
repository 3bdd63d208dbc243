/*
 * Binds the error dialog layout: a ConstraintLayout root with an error message TextView and an
 * ImageView. inflate builds the tree from R.layout.dialog_error, and bind resolves both children
 * by id before building an immutable binding, failing at the first absent one.
 */
package co.cyranex.hypercast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;

public final class DialogErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the message text. bind checks it before imageView, so when both are absent only this id
   * is reported.
   */
  @NonNull
  public final TextView dialogErrorText;

  @NonNull
  public final ImageView imageView;

  private DialogErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogErrorText, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.dialogErrorText = dialogErrorText;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent throws NullPointerException at addView. Inflating
    // without a container should use the single-argument overload.
    View root = inflater.inflate(R.layout.dialog_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dialogErrorText;
      TextView dialogErrorText = rootView.findViewById(id);
      if (dialogErrorText == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the dialog's root has another
      // type.
      return new DialogErrorBinding((ConstraintLayout) rootView, dialogErrorText, imageView);
    }
    // For example, a missing image yields "co.cyranex.hypercast:id/imageView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
