/*
 * Wraps the main navigation toolbar layout and gives typed access to its views. The inflate
 * overloads inflate the layout without attaching it, add it to a parent if asked, and pass the
 * root to bind. bind resolves the ids in a fixed order, builds the binding only when all are
 * found, and otherwise throws naming the first absent id.
 */
package co.cyranex.hypercast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;

public final class ToolbarMainNavigationBinding implements ViewBinding {
  /**
   * The toolbar root; bind casts to ConstraintLayout after the lookups, so a root of another type
   * fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout mainNavigationToolbarContentRoot;

  @NonNull
  public final ImageButton mainNavigationToolbarSettingsButton;

  @NonNull
  public final TextView mainNavigationToolbarTitle;

  /**
   * This field and the next come from ids in the savedLocationsScroll group rather than
   * mainNavigationToolbar; bind still requires both, so this layout must contain them.
   */
  @NonNull
  public final ProgressBar savedLocationsScrollProgress;

  @NonNull
  public final FrameLayout savedLocationsScrollProgressRoot;

  private ToolbarMainNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout mainNavigationToolbarContentRoot,
      @NonNull ImageButton mainNavigationToolbarSettingsButton,
      @NonNull TextView mainNavigationToolbarTitle,
      @NonNull ProgressBar savedLocationsScrollProgress,
      @NonNull FrameLayout savedLocationsScrollProgressRoot) {
    this.rootView = rootView;
    this.mainNavigationToolbarContentRoot = mainNavigationToolbarContentRoot;
    this.mainNavigationToolbarSettingsButton = mainNavigationToolbarSettingsButton;
    this.mainNavigationToolbarTitle = mainNavigationToolbarTitle;
    this.savedLocationsScrollProgress = savedLocationsScrollProgress;
    this.savedLocationsScrollProgressRoot = savedLocationsScrollProgressRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarMainNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no LayoutParams are created for the root, so its layout_ attributes take no
    // effect until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarMainNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the toolbar root; with true the inflater would
    // return the parent instead.
    View root = inflater.inflate(R.layout.toolbar_main_navigation, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarMainNavigationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order decides which id is reported: if both the title and the progress bar are
      // missing, the break at the title check leaves id at mainNavigationToolbar_title.
      id = R.id.mainNavigationToolbar_contentRoot;
      LinearLayout mainNavigationToolbarContentRoot = rootView.findViewById(id);
      if (mainNavigationToolbarContentRoot == null) {
        break missingId;
      }

      id = R.id.mainNavigationToolbar_settingsButton;
      ImageButton mainNavigationToolbarSettingsButton = rootView.findViewById(id);
      if (mainNavigationToolbarSettingsButton == null) {
        break missingId;
      }

      id = R.id.mainNavigationToolbar_title;
      TextView mainNavigationToolbarTitle = rootView.findViewById(id);
      if (mainNavigationToolbarTitle == null) {
        break missingId;
      }

      id = R.id.savedLocationsScroll_progress;
      ProgressBar savedLocationsScrollProgress = rootView.findViewById(id);
      if (savedLocationsScrollProgress == null) {
        break missingId;
      }

      id = R.id.savedLocationsScroll_progressRoot;
      FrameLayout savedLocationsScrollProgressRoot = rootView.findViewById(id);
      if (savedLocationsScrollProgressRoot == null) {
        break missingId;
      }

      // Only reached once all five lookups are non-null; the root's type is checked here by the
      // cast.
      return new ToolbarMainNavigationBinding((ConstraintLayout) rootView,
          mainNavigationToolbarContentRoot, mainNavigationToolbarSettingsButton,
          mainNavigationToolbarTitle, savedLocationsScrollProgress, savedLocationsScrollProgressRoot
      );
    }
    // The resolved name goes into the exception message, so a layout lacking
    // savedLocationsScroll_progressRoot fails with that entry name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
