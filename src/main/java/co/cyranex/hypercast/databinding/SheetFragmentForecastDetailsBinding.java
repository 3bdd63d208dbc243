/*
 * Wraps the inflated forecast-details sheet layout and gives callers typed references to its
 * views, so they use fields instead of repeated id lookups. Both inflate overloads end in bind,
 * which looks up each required id under the root in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. Two children are included layouts, so
 * the views found for them are handed to their own binding classes and kept as those bindings
 * rather than as plain views. Every reference is captured once at construction into final fields,
 * so an instance stays tied to the one view tree it was built from.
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
import co.cyranex.hypercast.views.parametersHourlyForecastView.ParametersHourlyForecastView;

public final class SheetFragmentForecastDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the supplied view to ConstraintLayout only after every
   * lookup has succeeded, so a root of another type fails with a ClassCastException rather than
   * the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout forecastDetailsFragmentClose;

  @NonNull
  public final ConstraintLayout forecastDetailsFragmentContent;

  @NonNull
  public final Guideline forecastDetailsFragmentContentLeftGuideline;

  @NonNull
  public final Guideline forecastDetailsFragmentContentRightGuideline;

  @NonNull
  public final TextView forecastDetailsFragmentDate;

  @NonNull
  public final TextView forecastDetailsFragmentDay;

  /**
   * Held as the included layout's binding, not as a View; bind builds it by passing the view found
   * under this id to LayoutDryParametersForecastDetailsBinding.bind.
   */
  @NonNull
  public final LayoutDryParametersForecastDetailsBinding forecastDetailsFragmentDryParametersView;

  @NonNull
  public final ConstraintLayout forecastDetailsFragmentError;

  @NonNull
  public final ImageView forecastDetailsFragmentErrorImage;

  @NonNull
  public final TextView forecastDetailsFragmentErrorSubtitle;

  @NonNull
  public final TextView forecastDetailsFragmentErrorTitle;

  @NonNull
  public final View forecastDetailsFragmentForecastDivider;

  /**
   * Typed as ParametersHourlyForecastView, so the generic result of findViewById is cast on
   * assignment; if the layout puts a different class under this id, bind throws a
   * ClassCastException at that lookup.
   */
  @NonNull
  public final ParametersHourlyForecastView forecastDetailsFragmentHourlyForecastView;

  @NonNull
  public final Guideline forecastDetailsFragmentLeftGuideline;

  /**
   * Like the dry-parameters field, a binding built from the included loading view through
   * ViewLoadingBinding.bind.
   */
  @NonNull
  public final ViewLoadingBinding forecastDetailsFragmentLoading;

  @NonNull
  public final Guideline forecastDetailsFragmentRightGuideline;

  /**
   * Looked up last in bind, under an id from the notificationItem group; if it is missing, the
   * exception comes only after every other lookup has passed.
   */
  @NonNull
  public final ImageView notificationItemLogo;

  /**
   * Only reached from bind once every lookup has succeeded, so each argument is non-null; being
   * private, it cannot be called from outside to mix views from different trees.
   */
  private SheetFragmentForecastDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout forecastDetailsFragmentClose,
      @NonNull ConstraintLayout forecastDetailsFragmentContent,
      @NonNull Guideline forecastDetailsFragmentContentLeftGuideline,
      @NonNull Guideline forecastDetailsFragmentContentRightGuideline,
      @NonNull TextView forecastDetailsFragmentDate, @NonNull TextView forecastDetailsFragmentDay,
      @NonNull LayoutDryParametersForecastDetailsBinding forecastDetailsFragmentDryParametersView,
      @NonNull ConstraintLayout forecastDetailsFragmentError,
      @NonNull ImageView forecastDetailsFragmentErrorImage,
      @NonNull TextView forecastDetailsFragmentErrorSubtitle,
      @NonNull TextView forecastDetailsFragmentErrorTitle,
      @NonNull View forecastDetailsFragmentForecastDivider,
      @NonNull ParametersHourlyForecastView forecastDetailsFragmentHourlyForecastView,
      @NonNull Guideline forecastDetailsFragmentLeftGuideline,
      @NonNull ViewLoadingBinding forecastDetailsFragmentLoading,
      @NonNull Guideline forecastDetailsFragmentRightGuideline,
      @NonNull ImageView notificationItemLogo) {
    this.rootView = rootView;
    this.forecastDetailsFragmentClose = forecastDetailsFragmentClose;
    this.forecastDetailsFragmentContent = forecastDetailsFragmentContent;
    this.forecastDetailsFragmentContentLeftGuideline = forecastDetailsFragmentContentLeftGuideline;
    this.forecastDetailsFragmentContentRightGuideline = forecastDetailsFragmentContentRightGuideline;
    this.forecastDetailsFragmentDate = forecastDetailsFragmentDate;
    this.forecastDetailsFragmentDay = forecastDetailsFragmentDay;
    this.forecastDetailsFragmentDryParametersView = forecastDetailsFragmentDryParametersView;
    this.forecastDetailsFragmentError = forecastDetailsFragmentError;
    this.forecastDetailsFragmentErrorImage = forecastDetailsFragmentErrorImage;
    this.forecastDetailsFragmentErrorSubtitle = forecastDetailsFragmentErrorSubtitle;
    this.forecastDetailsFragmentErrorTitle = forecastDetailsFragmentErrorTitle;
    this.forecastDetailsFragmentForecastDivider = forecastDetailsFragmentForecastDivider;
    this.forecastDetailsFragmentHourlyForecastView = forecastDetailsFragmentHourlyForecastView;
    this.forecastDetailsFragmentLeftGuideline = forecastDetailsFragmentLeftGuideline;
    this.forecastDetailsFragmentLoading = forecastDetailsFragmentLoading;
    this.forecastDetailsFragmentRightGuideline = forecastDetailsFragmentRightGuideline;
    this.notificationItemLogo = notificationItemLogo;
  }

  /**
   * Satisfies ViewBinding by returning the view given to bind, whether that view came from inflate
   * or from an existing tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetFragmentForecastDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no LayoutParams for the root, so the root's layout_
    // attributes take no effect until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetFragmentForecastDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent only supplies LayoutParams; attaching
    // is done by the explicit addView below so that bind receives the inflated root and not the
    // parent.
    View root = inflater.inflate(R.layout.sheet_fragment_forecast_details, parent, false);
    // Passing attachToParent as true requires a non-null parent, because addView is then called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetFragmentForecastDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup so that, on a break, id holds exactly the resource
      // that failed; for example, if the close frame exists but the content layout does not, the
      // break at the second check leaves id at forecastDetailsFragment_content and no later lookup
      // runs.
      id = R.id.forecastDetailsFragment_close;
      FrameLayout forecastDetailsFragmentClose = rootView.findViewById(id);
      if (forecastDetailsFragmentClose == null) {
        break missingId;
      }

      id = R.id.forecastDetailsFragment_content;
      ConstraintLayout forecastDetailsFragmentContent = rootView.findViewById(id);
      if (forecastDetailsFragmentContent == null) {
        break missingId;
      }

      id = R.id.forecastDetailsFragment_contentLeftGuideline;
      Guideline forecastDetailsFragmentContentLeftGuideline = rootView.findViewById(id);
      if (forecastDetailsFragmentContentLeftGuideline == null) {
        break missingId;
      }

      id = R.id.forecastDetailsFragment_contentRightGuideline;
      Guideline forecastDetailsFragmentContentRightGuideline = rootView.findViewById(id);
      if (forecastDetailsFragmentContentRightGuideline == null) {
        break missingId;
      }

      id = R.id.forecastDetailsFragment_date;
      TextView forecastDetailsFragmentDate = rootView.findViewById(id);
      if (forecastDetailsFragmentDate == null) {
        break missingId;
      }

      id = R.id.forecastDetailsFragment_day;
      TextView forecastDetailsFragmentDay = rootView.findViewById(id);
      if (forecastDetailsFragmentDay == null) {
        break missingId;
      }

      id = R.id.forecastDetailsFragment_dryParametersView;
      View forecastDetailsFragmentDryParametersView = rootView.findViewById(id);
      if (forecastDetailsFragmentDryParametersView == null) {
        break missingId;
      }
      // The included view is passed on only after its null check, so the nested bind never
      // receives null; anything it throws propagates out of this bind unchanged.
      LayoutDryParametersForecastDetailsBinding binding_forecastDetailsFragmentDryParametersView = LayoutDryParametersForecastDetailsBinding.bind(forecastDetailsFragmentDryParametersView);

      id = R.id.forecastDetailsFragment_error;
      ConstraintLayout forecastDetailsFragmentError = rootView.findViewById(id);
      if (forecastDetailsFragmentError == null) {
        break missingId;
      }

      id = R.id.forecastDetailsFragment_errorImage;
      ImageView forecastDetailsFragmentErrorImage = rootView.findViewById(id);
      if (forecastDetailsFragmentErrorImage == null) {
        break missingId;
      }

      id = R.id.forecastDetailsFragment_errorSubtitle;
      TextView forecastDetailsFragmentErrorSubtitle = rootView.findViewById(id);
      if (forecastDetailsFragmentErrorSubtitle == null) {
        break missingId;
      }

      id = R.id.forecastDetailsFragment_errorTitle;
      TextView forecastDetailsFragmentErrorTitle = rootView.findViewById(id);
      if (forecastDetailsFragmentErrorTitle == null) {
        break missingId;
      }

      id = R.id.forecastDetailsFragment_forecastDivider;
      View forecastDetailsFragmentForecastDivider = rootView.findViewById(id);
      if (forecastDetailsFragmentForecastDivider == null) {
        break missingId;
      }

      id = R.id.forecastDetailsFragment_hourlyForecastView;
      ParametersHourlyForecastView forecastDetailsFragmentHourlyForecastView = rootView.findViewById(id);
      if (forecastDetailsFragmentHourlyForecastView == null) {
        break missingId;
      }

      id = R.id.forecastDetailsFragment_leftGuideline;
      Guideline forecastDetailsFragmentLeftGuideline = rootView.findViewById(id);
      if (forecastDetailsFragmentLeftGuideline == null) {
        break missingId;
      }

      id = R.id.forecastDetailsFragment_loading;
      View forecastDetailsFragmentLoading = rootView.findViewById(id);
      if (forecastDetailsFragmentLoading == null) {
        break missingId;
      }
      // Same pattern for the loading include: it is wrapped in its binding only after its null
      // check.
      ViewLoadingBinding binding_forecastDetailsFragmentLoading = ViewLoadingBinding.bind(forecastDetailsFragmentLoading);

      id = R.id.forecastDetailsFragment_rightGuideline;
      Guideline forecastDetailsFragmentRightGuideline = rootView.findViewById(id);
      if (forecastDetailsFragmentRightGuideline == null) {
        break missingId;
      }

      id = R.id.notificationItem_logo;
      ImageView notificationItemLogo = rootView.findViewById(id);
      if (notificationItemLogo == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root cast here is the first point at which
      // the root's type is checked.
      return new SheetFragmentForecastDetailsBinding((ConstraintLayout) rootView,
          forecastDetailsFragmentClose, forecastDetailsFragmentContent,
          forecastDetailsFragmentContentLeftGuideline, forecastDetailsFragmentContentRightGuideline,
          forecastDetailsFragmentDate, forecastDetailsFragmentDay,
          binding_forecastDetailsFragmentDryParametersView, forecastDetailsFragmentError,
          forecastDetailsFragmentErrorImage, forecastDetailsFragmentErrorSubtitle,
          forecastDetailsFragmentErrorTitle, forecastDetailsFragmentForecastDivider,
          forecastDetailsFragmentHourlyForecastView, forecastDetailsFragmentLeftGuideline,
          binding_forecastDetailsFragmentLoading, forecastDetailsFragmentRightGuideline,
          notificationItemLogo);
    }
    // getResourceName turns the failing id into a readable package:type/entry name, for example
    // co.cyranex.hypercast:id/forecastDetailsFragment_day when the day text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of inflate or bind never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
