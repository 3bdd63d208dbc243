/*
 * Gives typed access to the nine children of the layout_dry_parameters_forecast_details layout,
 * under a ConstraintLayout root. The children are six ParameterView entries (humidity, pressure,
 * sunrise, sunset, visibility and wind), two Guideline helpers and one divider view. Both inflate
 * overloads pass the inflated root to bind. bind resolves each child by id in a fixed order and
 * builds the holder only when none is missing; otherwise it throws naming the first id it could
 * not find. The fields are final and never null, so code using an instance needs no null checks.
 */
package co.cyranex.hypercast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;
import co.cyranex.hypercast.views.ParameterView;

public final class LayoutDryParametersForecastDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ParameterView dryParametersForecastDetailsLayoutHumidity;

  /**
   * Guidelines are bound as required views like the others, so removing either guideline from the
   * layout makes bind throw, even if no code reads this field.
   */
  @NonNull
  public final Guideline dryParametersForecastDetailsLayoutLeftGuideline;

  @NonNull
  public final View dryParametersForecastDetailsLayoutParametersFirstRowDivider;

  @NonNull
  public final ParameterView dryParametersForecastDetailsLayoutPressure;

  @NonNull
  public final Guideline dryParametersForecastDetailsLayoutRightGuideline;

  @NonNull
  public final ParameterView dryParametersForecastDetailsLayoutSunrise;

  @NonNull
  public final ParameterView dryParametersForecastDetailsLayoutSunset;

  @NonNull
  public final ParameterView dryParametersForecastDetailsLayoutVisibility;

  @NonNull
  public final ParameterView dryParametersForecastDetailsLayoutWind;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after all nine
   * lookups have returned non-null views.
   */
  private LayoutDryParametersForecastDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ParameterView dryParametersForecastDetailsLayoutHumidity,
      @NonNull Guideline dryParametersForecastDetailsLayoutLeftGuideline,
      @NonNull View dryParametersForecastDetailsLayoutParametersFirstRowDivider,
      @NonNull ParameterView dryParametersForecastDetailsLayoutPressure,
      @NonNull Guideline dryParametersForecastDetailsLayoutRightGuideline,
      @NonNull ParameterView dryParametersForecastDetailsLayoutSunrise,
      @NonNull ParameterView dryParametersForecastDetailsLayoutSunset,
      @NonNull ParameterView dryParametersForecastDetailsLayoutVisibility,
      @NonNull ParameterView dryParametersForecastDetailsLayoutWind) {
    this.rootView = rootView;
    this.dryParametersForecastDetailsLayoutHumidity = dryParametersForecastDetailsLayoutHumidity;
    this.dryParametersForecastDetailsLayoutLeftGuideline = dryParametersForecastDetailsLayoutLeftGuideline;
    this.dryParametersForecastDetailsLayoutParametersFirstRowDivider = dryParametersForecastDetailsLayoutParametersFirstRowDivider;
    this.dryParametersForecastDetailsLayoutPressure = dryParametersForecastDetailsLayoutPressure;
    this.dryParametersForecastDetailsLayoutRightGuideline = dryParametersForecastDetailsLayoutRightGuideline;
    this.dryParametersForecastDetailsLayoutSunrise = dryParametersForecastDetailsLayoutSunrise;
    this.dryParametersForecastDetailsLayoutSunset = dryParametersForecastDetailsLayoutSunset;
    this.dryParametersForecastDetailsLayoutVisibility = dryParametersForecastDetailsLayoutVisibility;
    this.dryParametersForecastDetailsLayoutWind = dryParametersForecastDetailsLayoutWind;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDryParametersForecastDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDryParametersForecastDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters; attaching it separately keeps the
    // layout root, not the parent, as the value handed to bind. A null parent with attachToParent
    // true fails when addView is called.
    View root = inflater.inflate(R.layout.layout_dry_parameters_forecast_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDryParametersForecastDetailsBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // The nine lookups run in the order written, and that order decides which id is reported. For
    // example, if only the sunset view is absent, the humidity, left guideline, divider, pressure,
    // right guideline and sunrise lookups succeed first. The sunset lookup then returns null, the
    // block is left with id set to R.id.dryParametersForecastDetailsLayout_sunset, and the wind
    // lookup never runs.
    missingId: {
      id = R.id.dryParametersForecastDetailsLayout_humidity;
      // The result of findViewById is cast to the declared type at this assignment. A view that
      // has this id but is not a ParameterView therefore throws ClassCastException here, rather
      // than the missing-view error below.
      ParameterView dryParametersForecastDetailsLayoutHumidity = rootView.findViewById(id);
      if (dryParametersForecastDetailsLayoutHumidity == null) {
        break missingId;
      }

      id = R.id.dryParametersForecastDetailsLayout_leftGuideline;
      // The cast to Guideline is applied here in the same way as for the other children.
      Guideline dryParametersForecastDetailsLayoutLeftGuideline = rootView.findViewById(id);
      if (dryParametersForecastDetailsLayoutLeftGuideline == null) {
        break missingId;
      }

      id = R.id.dryParametersForecastDetailsLayout_parametersFirstRowDivider;
      View dryParametersForecastDetailsLayoutParametersFirstRowDivider = rootView.findViewById(id);
      if (dryParametersForecastDetailsLayoutParametersFirstRowDivider == null) {
        break missingId;
      }

      id = R.id.dryParametersForecastDetailsLayout_pressure;
      ParameterView dryParametersForecastDetailsLayoutPressure = rootView.findViewById(id);
      if (dryParametersForecastDetailsLayoutPressure == null) {
        break missingId;
      }

      id = R.id.dryParametersForecastDetailsLayout_rightGuideline;
      Guideline dryParametersForecastDetailsLayoutRightGuideline = rootView.findViewById(id);
      if (dryParametersForecastDetailsLayoutRightGuideline == null) {
        break missingId;
      }

      id = R.id.dryParametersForecastDetailsLayout_sunrise;
      ParameterView dryParametersForecastDetailsLayoutSunrise = rootView.findViewById(id);
      if (dryParametersForecastDetailsLayoutSunrise == null) {
        break missingId;
      }

      id = R.id.dryParametersForecastDetailsLayout_sunset;
      ParameterView dryParametersForecastDetailsLayoutSunset = rootView.findViewById(id);
      if (dryParametersForecastDetailsLayoutSunset == null) {
        break missingId;
      }

      id = R.id.dryParametersForecastDetailsLayout_visibility;
      ParameterView dryParametersForecastDetailsLayoutVisibility = rootView.findViewById(id);
      if (dryParametersForecastDetailsLayoutVisibility == null) {
        break missingId;
      }

      id = R.id.dryParametersForecastDetailsLayout_wind;
      ParameterView dryParametersForecastDetailsLayoutWind = rootView.findViewById(id);
      if (dryParametersForecastDetailsLayoutWind == null) {
        break missingId;
      }

      // Reached only when all nine children exist; the root cast throws ClassCastException if the
      // bound view is not a ConstraintLayout.
      return new LayoutDryParametersForecastDetailsBinding((ConstraintLayout) rootView,
          dryParametersForecastDetailsLayoutHumidity, dryParametersForecastDetailsLayoutLeftGuideline,
          dryParametersForecastDetailsLayoutParametersFirstRowDivider,
          dryParametersForecastDetailsLayoutPressure, dryParametersForecastDetailsLayoutRightGuideline,
          dryParametersForecastDetailsLayoutSunrise, dryParametersForecastDetailsLayoutSunset,
          dryParametersForecastDetailsLayoutVisibility, dryParametersForecastDetailsLayoutWind);
    }
    // id still holds the failed lookup's id, so the message shows its full resource name, ending
    // in id/ followed by the entry name. Callers that handle this failure must catch
    // NullPointerException, not a resources exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
