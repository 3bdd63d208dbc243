/*
 * Keeps direct references to the views of the item_forecast_day layout so callers can use them
 * without repeated lookups. Both inflate methods create the view tree and hand it to bind, which
 * checks each required child by ID in a fixed order and then builds the instance through the
 * private constructor. The root appears twice: once as the value getRoot returns and once as the
 * public forecastDayItemRoot field. Both point to the same object, so changing either one changes
 * the other. If any child is missing, bind throws an exception naming the first missing ID instead
 * of returning a binding.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;

public final class ItemForecastDayBinding implements ViewBinding {
  /**
   * Returned by getRoot. This is the same ConstraintLayout that forecastDayItemRoot holds, because
   * bind passes the root in both positions.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dryParametersSectionLayoutParametersThirdRowDivider;

  @NonNull
  public final TextView forecastDayItemDate;

  @NonNull
  public final TextView forecastDayItemDay;

  @NonNull
  public final Guideline forecastDayItemDayGuideline;

  @NonNull
  public final TextView forecastDayItemMaxMeasurement;

  @NonNull
  public final TextView forecastDayItemMinMeasurement;

  @NonNull
  public final ConstraintLayout forecastDayItemRoot;

  @NonNull
  public final TextView forecastDayItemWeatherCode;

  @NonNull
  public final ImageView forecastDayItemWeatherCodeImage;

  /**
   * Only bind reaches this constructor, once every lookup has succeeded. As a result, no public
   * field is ever null on a constructed instance.
   */
  private ItemForecastDayBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dryParametersSectionLayoutParametersThirdRowDivider,
      @NonNull TextView forecastDayItemDate, @NonNull TextView forecastDayItemDay,
      @NonNull Guideline forecastDayItemDayGuideline,
      @NonNull TextView forecastDayItemMaxMeasurement,
      @NonNull TextView forecastDayItemMinMeasurement,
      @NonNull ConstraintLayout forecastDayItemRoot, @NonNull TextView forecastDayItemWeatherCode,
      @NonNull ImageView forecastDayItemWeatherCodeImage) {
    this.rootView = rootView;
    this.dryParametersSectionLayoutParametersThirdRowDivider = dryParametersSectionLayoutParametersThirdRowDivider;
    this.forecastDayItemDate = forecastDayItemDate;
    this.forecastDayItemDay = forecastDayItemDay;
    this.forecastDayItemDayGuideline = forecastDayItemDayGuideline;
    this.forecastDayItemMaxMeasurement = forecastDayItemMaxMeasurement;
    this.forecastDayItemMinMeasurement = forecastDayItemMinMeasurement;
    this.forecastDayItemRoot = forecastDayItemRoot;
    this.forecastDayItemWeatherCode = forecastDayItemWeatherCode;
    this.forecastDayItemWeatherCodeImage = forecastDayItemWeatherCodeImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForecastDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForecastDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated with attach set to false, so the parent only supplies its layout
    // parameters. Adding the root is then a separate, explicit step. Passing attachToParent as
    // true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.item_forecast_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemForecastDayBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so when any check breaks out of this block, id names the
    // view that was missing. The first missing view in this order is the one reported, even if
    // later views are missing too.
    missingId: {
      id = R.id.dryParametersSectionLayout_parametersThirdRowDivider;
      View dryParametersSectionLayoutParametersThirdRowDivider = rootView.findViewById(id);
      if (dryParametersSectionLayoutParametersThirdRowDivider == null) {
        break missingId;
      }

      id = R.id.forecastDayItem_date;
      TextView forecastDayItemDate = rootView.findViewById(id);
      if (forecastDayItemDate == null) {
        break missingId;
      }

      id = R.id.forecastDayItem_day;
      TextView forecastDayItemDay = rootView.findViewById(id);
      if (forecastDayItemDay == null) {
        break missingId;
      }

      id = R.id.forecastDayItem_dayGuideline;
      Guideline forecastDayItemDayGuideline = rootView.findViewById(id);
      if (forecastDayItemDayGuideline == null) {
        break missingId;
      }

      id = R.id.forecastDayItem_maxMeasurement;
      TextView forecastDayItemMaxMeasurement = rootView.findViewById(id);
      if (forecastDayItemMaxMeasurement == null) {
        break missingId;
      }

      id = R.id.forecastDayItem_minMeasurement;
      TextView forecastDayItemMinMeasurement = rootView.findViewById(id);
      if (forecastDayItemMinMeasurement == null) {
        break missingId;
      }

      // The root itself fills this role, so it needs neither a lookup nor a null check. The cast
      // runs before the last two lookups. A root that is not a ConstraintLayout therefore throws a
      // ClassCastException at this point, even if views after it are also missing.
      ConstraintLayout forecastDayItemRoot = (ConstraintLayout) rootView;

      id = R.id.forecastDayItem_weatherCode;
      TextView forecastDayItemWeatherCode = rootView.findViewById(id);
      if (forecastDayItemWeatherCode == null) {
        break missingId;
      }

      id = R.id.forecastDayItem_weatherCodeImage;
      ImageView forecastDayItemWeatherCodeImage = rootView.findViewById(id);
      if (forecastDayItemWeatherCodeImage == null) {
        break missingId;
      }

      return new ItemForecastDayBinding((ConstraintLayout) rootView,
          dryParametersSectionLayoutParametersThirdRowDivider, forecastDayItemDate,
          forecastDayItemDay, forecastDayItemDayGuideline, forecastDayItemMaxMeasurement,
          forecastDayItemMinMeasurement, forecastDayItemRoot, forecastDayItemWeatherCode,
          forecastDayItemWeatherCodeImage);
    }
    // Resolves the remembered ID to a readable resource name. For example, a tree that lacks only
    // forecastDayItem_minMeasurement produces a message ending in that ID's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
