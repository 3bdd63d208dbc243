/*
 * Wraps the title toolbar layout and gives typed access to its back, settings and action controls
 * and its title text. Both inflate overloads pass the inflated root to bind, which looks up the
 * children by id and throws naming the first missing one. The root view is stored twice: once as
 * the private root returned by getRoot and once in the public titleToolbarRoot field.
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

public final class ToolbarTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleToolbarActionButton;

  @NonNull
  public final ImageView titleToolbarBackButton;

  /**
   * Not found by id: bind stores the root view itself here, so this field and getRoot return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout titleToolbarRoot;

  @NonNull
  public final ImageView titleToolbarSettingsButton;

  @NonNull
  public final TextView titleToolbarTitle;

  private ToolbarTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleToolbarActionButton, @NonNull ImageView titleToolbarBackButton,
      @NonNull ConstraintLayout titleToolbarRoot, @NonNull ImageView titleToolbarSettingsButton,
      @NonNull TextView titleToolbarTitle) {
    this.rootView = rootView;
    this.titleToolbarActionButton = titleToolbarActionButton;
    this.titleToolbarBackButton = titleToolbarBackButton;
    this.titleToolbarRoot = titleToolbarRoot;
    this.titleToolbarSettingsButton = titleToolbarSettingsButton;
    this.titleToolbarTitle = titleToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from the inflater and its layout_
    // attributes take no effect until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the toolbar root for bind; attaching happens
    // afterwards through addView.
    View root = inflater.inflate(R.layout.toolbar_title, parent, false);
    // Setting attachToParent to true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is assigned before its lookup so that a break reports the view that failed; a
      // missing back button leaves id at titleToolbar_backButton.
      id = R.id.titleToolbar_actionButton;
      TextView titleToolbarActionButton = rootView.findViewById(id);
      if (titleToolbarActionButton == null) {
        break missingId;
      }

      id = R.id.titleToolbar_backButton;
      ImageView titleToolbarBackButton = rootView.findViewById(id);
      if (titleToolbarBackButton == null) {
        break missingId;
      }

      // This cast runs between lookups, so a root that is not a ConstraintLayout throws a
      // ClassCastException here, before the settings button and title are looked up.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.titleToolbar_settingsButton;
      ImageView titleToolbarSettingsButton = rootView.findViewById(id);
      if (titleToolbarSettingsButton == null) {
        break missingId;
      }

      id = R.id.titleToolbar_title;
      TextView titleToolbarTitle = rootView.findViewById(id);
      if (titleToolbarTitle == null) {
        break missingId;
      }

      // The root cast above is passed again as titleToolbarRoot, which is why that field is never
      // looked up by id.
      return new ToolbarTitleBinding((ConstraintLayout) rootView, titleToolbarActionButton,
          titleToolbarBackButton, root, titleToolbarSettingsButton, titleToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
