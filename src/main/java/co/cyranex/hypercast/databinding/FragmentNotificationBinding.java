/*
 * Gives typed, final access to the twenty-two child views of the fragment_notification layout and
 * to its LinearLayout root. The inflate overloads build R.layout.fragment_notification and pass
 * its root to bind. bind finds each child by id in a fixed order and calls the private constructor
 * only when all are present. A missing child stops bind with a NullPointerException carrying the
 * resource name of the first absent id, so no partly filled binding is returned. The instance
 * keeps only these references and changes nothing after construction.
 */
package co.cyranex.hypercast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;

/**
 * One instance belongs to one inflated hierarchy; its final fields are never reassigned, so views
 * from a later inflation need a fresh binding.
 */
public final class FragmentNotificationBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts its argument to that class when building the binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView notificationFragmentBackButton;

  @NonNull
  public final TextView notificationFragmentComments;

  @NonNull
  public final TextView notificationFragmentCommentsTitle;

  /**
   * Typed as LinearLayout, so its ViewGroup methods are reachable without a cast.
   */
  @NonNull
  public final LinearLayout notificationFragmentConditionsLayout;

  @NonNull
  public final TextView notificationFragmentConditionsTitle;

  @NonNull
  public final TextView notificationFragmentCreatedBy;

  @NonNull
  public final ProgressBar notificationFragmentCreatedByLoader;

  @NonNull
  public final TextView notificationFragmentCreatedByTitle;

  /**
   * Plain View: bind asks for no narrower type for this id, so any element class in the layout
   * satisfies the lookup.
   */
  @NonNull
  public final View notificationFragmentDivider;

  @NonNull
  public final TextView notificationFragmentInsightName;

  @NonNull
  public final ImageView notificationFragmentInsightSeverityColor;

  @NonNull
  public final ImageView notificationFragmentLocationIcon;

  @NonNull
  public final TextView notificationFragmentLocationName;

  @NonNull
  public final TextView notificationFragmentLocationTime;

  @NonNull
  public final ProgressBar notificationFragmentLocationTimeLoader;

  @NonNull
  public final TextView notificationFragmentLocationTimeTitle;

  @NonNull
  public final TextView notificationFragmentMyTime;

  @NonNull
  public final TextView notificationFragmentMyTimeTitle;

  @NonNull
  public final TextView notificationFragmentReceivedTime;

  @NonNull
  public final TextView notificationFragmentTitle;

  /**
   * Also a plain View, for the same reason as notificationFragmentDivider.
   */
  @NonNull
  public final View notificationFragmentToolbarDivider;

  @NonNull
  public final TextView notificationFragmentViewOnMapButton;

  /**
   * Private, so bind is the only way to obtain an instance, and bind has already checked every
   * argument for null.
   */
  private FragmentNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView notificationFragmentBackButton,
      @NonNull TextView notificationFragmentComments,
      @NonNull TextView notificationFragmentCommentsTitle,
      @NonNull LinearLayout notificationFragmentConditionsLayout,
      @NonNull TextView notificationFragmentConditionsTitle,
      @NonNull TextView notificationFragmentCreatedBy,
      @NonNull ProgressBar notificationFragmentCreatedByLoader,
      @NonNull TextView notificationFragmentCreatedByTitle, @NonNull View notificationFragmentDivider,
      @NonNull TextView notificationFragmentInsightName,
      @NonNull ImageView notificationFragmentInsightSeverityColor,
      @NonNull ImageView notificationFragmentLocationIcon,
      @NonNull TextView notificationFragmentLocationName,
      @NonNull TextView notificationFragmentLocationTime,
      @NonNull ProgressBar notificationFragmentLocationTimeLoader,
      @NonNull TextView notificationFragmentLocationTimeTitle,
      @NonNull TextView notificationFragmentMyTime,
      @NonNull TextView notificationFragmentMyTimeTitle,
      @NonNull TextView notificationFragmentReceivedTime, @NonNull TextView notificationFragmentTitle,
      @NonNull View notificationFragmentToolbarDivider,
      @NonNull TextView notificationFragmentViewOnMapButton) {
    this.rootView = rootView;
    this.notificationFragmentBackButton = notificationFragmentBackButton;
    this.notificationFragmentComments = notificationFragmentComments;
    this.notificationFragmentCommentsTitle = notificationFragmentCommentsTitle;
    this.notificationFragmentConditionsLayout = notificationFragmentConditionsLayout;
    this.notificationFragmentConditionsTitle = notificationFragmentConditionsTitle;
    this.notificationFragmentCreatedBy = notificationFragmentCreatedBy;
    this.notificationFragmentCreatedByLoader = notificationFragmentCreatedByLoader;
    this.notificationFragmentCreatedByTitle = notificationFragmentCreatedByTitle;
    this.notificationFragmentDivider = notificationFragmentDivider;
    this.notificationFragmentInsightName = notificationFragmentInsightName;
    this.notificationFragmentInsightSeverityColor = notificationFragmentInsightSeverityColor;
    this.notificationFragmentLocationIcon = notificationFragmentLocationIcon;
    this.notificationFragmentLocationName = notificationFragmentLocationName;
    this.notificationFragmentLocationTime = notificationFragmentLocationTime;
    this.notificationFragmentLocationTimeLoader = notificationFragmentLocationTimeLoader;
    this.notificationFragmentLocationTimeTitle = notificationFragmentLocationTimeTitle;
    this.notificationFragmentMyTime = notificationFragmentMyTime;
    this.notificationFragmentMyTimeTitle = notificationFragmentMyTimeTitle;
    this.notificationFragmentReceivedTime = notificationFragmentReceivedTime;
    this.notificationFragmentTitle = notificationFragmentTitle;
    this.notificationFragmentToolbarDivider = notificationFragmentToolbarDivider;
    this.notificationFragmentViewOnMapButton = notificationFragmentViewOnMapButton;
  }

  /**
   * Returns the root typed as LinearLayout rather than the View that ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the returned root is detached and has no
   * container-derived layout params.
   */
  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is used directly for addView.
   */
  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value equal to the layout root, which
    // bind needs for its cast; parent, if given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    // The manual addView runs before bind, so the root can end up inside parent even when bind
    // then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns whatever bind produces; a missing child reaches the caller as that method's
    // NullPointerException.
    return bind(root);
  }

  /**
   * Accepts a root inflated by any means, as long as it is a LinearLayout containing every id
   * below. findViewById yields null when an id is absent.
   */
  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so it names the failing view once control leaves the block
    // through a break.
    int id;
    // break missingId skips the final return and falls through to the error code; the normal path
    // exits by returning inside the block.
    missingId: {
      // Ids are checked one at a time in alphabetical order of name. If only
      // notificationFragment_title is absent, nineteen lookups succeed, the twentieth breaks, and
      // the exception names notificationFragment_title.
      id = R.id.notificationFragment_backButton;
      // Each typed local forces a cast on findViewById's result, so a view of the wrong class
      // fails with ClassCastException rather than with the missing-view error.
      ImageView notificationFragmentBackButton = rootView.findViewById(id);
      if (notificationFragmentBackButton == null) {
        break missingId;
      }

      id = R.id.notificationFragment_comments;
      TextView notificationFragmentComments = rootView.findViewById(id);
      if (notificationFragmentComments == null) {
        break missingId;
      }

      id = R.id.notificationFragment_commentsTitle;
      TextView notificationFragmentCommentsTitle = rootView.findViewById(id);
      if (notificationFragmentCommentsTitle == null) {
        break missingId;
      }

      id = R.id.notificationFragment_conditionsLayout;
      LinearLayout notificationFragmentConditionsLayout = rootView.findViewById(id);
      if (notificationFragmentConditionsLayout == null) {
        break missingId;
      }

      id = R.id.notificationFragment_conditionsTitle;
      TextView notificationFragmentConditionsTitle = rootView.findViewById(id);
      if (notificationFragmentConditionsTitle == null) {
        break missingId;
      }

      id = R.id.notificationFragment_createdBy;
      TextView notificationFragmentCreatedBy = rootView.findViewById(id);
      if (notificationFragmentCreatedBy == null) {
        break missingId;
      }

      id = R.id.notificationFragment_createdByLoader;
      ProgressBar notificationFragmentCreatedByLoader = rootView.findViewById(id);
      if (notificationFragmentCreatedByLoader == null) {
        break missingId;
      }

      id = R.id.notificationFragment_createdByTitle;
      TextView notificationFragmentCreatedByTitle = rootView.findViewById(id);
      if (notificationFragmentCreatedByTitle == null) {
        break missingId;
      }

      // Looked up as View because the field accepts any view class under this id.
      id = R.id.notificationFragment_divider;
      View notificationFragmentDivider = rootView.findViewById(id);
      if (notificationFragmentDivider == null) {
        break missingId;
      }

      id = R.id.notificationFragment_insightName;
      TextView notificationFragmentInsightName = rootView.findViewById(id);
      if (notificationFragmentInsightName == null) {
        break missingId;
      }

      id = R.id.notificationFragment_insightSeverityColor;
      ImageView notificationFragmentInsightSeverityColor = rootView.findViewById(id);
      if (notificationFragmentInsightSeverityColor == null) {
        break missingId;
      }

      id = R.id.notificationFragment_locationIcon;
      ImageView notificationFragmentLocationIcon = rootView.findViewById(id);
      if (notificationFragmentLocationIcon == null) {
        break missingId;
      }

      id = R.id.notificationFragment_locationName;
      TextView notificationFragmentLocationName = rootView.findViewById(id);
      if (notificationFragmentLocationName == null) {
        break missingId;
      }

      id = R.id.notificationFragment_locationTime;
      TextView notificationFragmentLocationTime = rootView.findViewById(id);
      if (notificationFragmentLocationTime == null) {
        break missingId;
      }

      id = R.id.notificationFragment_locationTimeLoader;
      ProgressBar notificationFragmentLocationTimeLoader = rootView.findViewById(id);
      if (notificationFragmentLocationTimeLoader == null) {
        break missingId;
      }

      id = R.id.notificationFragment_locationTimeTitle;
      TextView notificationFragmentLocationTimeTitle = rootView.findViewById(id);
      if (notificationFragmentLocationTimeTitle == null) {
        break missingId;
      }

      id = R.id.notificationFragment_myTime;
      TextView notificationFragmentMyTime = rootView.findViewById(id);
      if (notificationFragmentMyTime == null) {
        break missingId;
      }

      id = R.id.notificationFragment_myTimeTitle;
      TextView notificationFragmentMyTimeTitle = rootView.findViewById(id);
      if (notificationFragmentMyTimeTitle == null) {
        break missingId;
      }

      id = R.id.notificationFragment_receivedTime;
      TextView notificationFragmentReceivedTime = rootView.findViewById(id);
      if (notificationFragmentReceivedTime == null) {
        break missingId;
      }

      id = R.id.notificationFragment_title;
      TextView notificationFragmentTitle = rootView.findViewById(id);
      if (notificationFragmentTitle == null) {
        break missingId;
      }

      id = R.id.notificationFragment_toolbarDivider;
      View notificationFragmentToolbarDivider = rootView.findViewById(id);
      if (notificationFragmentToolbarDivider == null) {
        break missingId;
      }

      // Typed as TextView, so the element under this id must be a TextView or a subclass of it.
      id = R.id.notificationFragment_viewOnMapButton;
      TextView notificationFragmentViewOnMapButton = rootView.findViewById(id);
      if (notificationFragmentViewOnMapButton == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups returned non-null. The LinearLayout cast of
      // rootView happens here, after the children were found.
      return new FragmentNotificationBinding((LinearLayout) rootView, notificationFragmentBackButton,
          notificationFragmentComments, notificationFragmentCommentsTitle,
          notificationFragmentConditionsLayout, notificationFragmentConditionsTitle,
          notificationFragmentCreatedBy, notificationFragmentCreatedByLoader,
          notificationFragmentCreatedByTitle, notificationFragmentDivider,
          notificationFragmentInsightName, notificationFragmentInsightSeverityColor,
          notificationFragmentLocationIcon, notificationFragmentLocationName,
          notificationFragmentLocationTime, notificationFragmentLocationTimeLoader,
          notificationFragmentLocationTimeTitle, notificationFragmentMyTime,
          notificationFragmentMyTimeTitle, notificationFragmentReceivedTime,
          notificationFragmentTitle, notificationFragmentToolbarDivider,
          notificationFragmentViewOnMapButton);
    }
    // Converts the int id left by the break into its package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Ends bind without a result, so a caller either gets a fully populated binding or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
