/*
 * Binds the daily forecast screen. Its ConstraintLayout root holds left and right guidelines, a
 * title, a divider, a weather parameter selector group and a RecyclerView list. inflate builds it
 * from R.layout.fragment_daily_forecast, and bind resolves the six ids in order. bind stops at the
 * first absent one with an exception; otherwise all references are kept in final fields.
 */
package co.cyranex.hypercast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;
import co.cyranex.hypercast.views.weatherParameterSelector.WeatherParameterSelectorGroup;

public final class FragmentDailyForecastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are invisible positioning views, yet bind still requires both, so removing one from
   * the layout breaks binding.
   */
  @NonNull
  public final Guideline dailyForecastFragmentLeftGuideline;

  /**
   * This binding sets no adapter or layout manager, and a RecyclerView shows no rows until both
   * are set.
   */
  @NonNull
  public final RecyclerView dailyForecastFragmentList;

  @NonNull
  public final Guideline dailyForecastFragmentRightGuideline;

  @NonNull
  public final TextView dailyForecastFragmentTitle;

  /**
   * Typed as a plain View, so any view class declared at this id passes both the lookup and the
   * assignment.
   */
  @NonNull
  public final View dailyForecastFragmentTitleDivider;

  /**
   * Typed as WeatherParameterSelectorGroup, so the layout must declare that class or a subclass at
   * this id; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final WeatherParameterSelectorGroup dailyForecastFragmentWeatherParameterSelector;

  private FragmentDailyForecastBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline dailyForecastFragmentLeftGuideline,
      @NonNull RecyclerView dailyForecastFragmentList,
      @NonNull Guideline dailyForecastFragmentRightGuideline,
      @NonNull TextView dailyForecastFragmentTitle, @NonNull View dailyForecastFragmentTitleDivider,
      @NonNull WeatherParameterSelectorGroup dailyForecastFragmentWeatherParameterSelector) {
    this.rootView = rootView;
    this.dailyForecastFragmentLeftGuideline = dailyForecastFragmentLeftGuideline;
    this.dailyForecastFragmentList = dailyForecastFragmentList;
    this.dailyForecastFragmentRightGuideline = dailyForecastFragmentRightGuideline;
    this.dailyForecastFragmentTitle = dailyForecastFragmentTitle;
    this.dailyForecastFragmentTitleDivider = dailyForecastFragmentTitleDivider;
    this.dailyForecastFragmentWeatherParameterSelector = dailyForecastFragmentWeatherParameterSelector;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailyForecastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailyForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the root's layout attributes are applied using
    // parent's layout parameter type.
    View root = inflater.inflate(R.layout.fragment_daily_forecast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailyForecastBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The resource ids keep the dailyForecastFragment_ prefix with an underscore, while the
      // field names camel-case it. Search the layout by the id, not the field name.
      id = R.id.dailyForecastFragment_leftGuideline;
      Guideline dailyForecastFragmentLeftGuideline = rootView.findViewById(id);
      if (dailyForecastFragmentLeftGuideline == null) {
        break missingId;
      }

      id = R.id.dailyForecastFragment_list;
      RecyclerView dailyForecastFragmentList = rootView.findViewById(id);
      if (dailyForecastFragmentList == null) {
        break missingId;
      }

      id = R.id.dailyForecastFragment_rightGuideline;
      Guideline dailyForecastFragmentRightGuideline = rootView.findViewById(id);
      if (dailyForecastFragmentRightGuideline == null) {
        break missingId;
      }

      id = R.id.dailyForecastFragment_title;
      TextView dailyForecastFragmentTitle = rootView.findViewById(id);
      if (dailyForecastFragmentTitle == null) {
        break missingId;
      }

      id = R.id.dailyForecastFragment_titleDivider;
      View dailyForecastFragmentTitleDivider = rootView.findViewById(id);
      if (dailyForecastFragmentTitleDivider == null) {
        break missingId;
      }

      id = R.id.dailyForecastFragment_weatherParameterSelector;
      WeatherParameterSelectorGroup dailyForecastFragmentWeatherParameterSelector = rootView.findViewById(id);
      if (dailyForecastFragmentWeatherParameterSelector == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout; any other root class throws ClassCastException
      // here.
      return new FragmentDailyForecastBinding((ConstraintLayout) rootView,
          dailyForecastFragmentLeftGuideline, dailyForecastFragmentList,
          dailyForecastFragmentRightGuideline, dailyForecastFragmentTitle,
          dailyForecastFragmentTitleDivider, dailyForecastFragmentWeatherParameterSelector);
    }
    // For example, a missing title yields "co.cyranex.hypercast:id/dailyForecastFragment_title".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller handling a layout that does not match must catch
    // that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
