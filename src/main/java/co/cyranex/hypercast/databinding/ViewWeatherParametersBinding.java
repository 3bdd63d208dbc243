/*
 * Gives typed access to the views of the view_weather_parameters layout. Both inflate overloads
 * build that layout and pass its root to bind. bind looks up thirteen child views by id in a fixed
 * order and stops at the first one it cannot find. When all are found, it builds an immutable
 * binding holding the root and every child. Callers place getRoot in their hierarchy and fill or
 * read the widgets through the public fields.
 */
package co.cyranex.hypercast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;
import co.cyranex.hypercast.views.DoubleToggleButton;

/**
 * Holds one reference per looked-up view, so callers never repeat findViewById. Instances come
 * only from bind, which is also the last step of inflate.
 */
public final class ViewWeatherParametersBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout. It stays private and is exposed through
   * getRoot so callers can attach or detach the whole hierarchy as one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field from here on is a descendant of the root found by id in bind. bind throws
   * before construction if any of them is absent, so none is null on a constructed binding.
   */
  @NonNull
  public final ScrollView contentParentLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView weatherParametersViewArrowIcon;

  @NonNull
  public final RelativeLayout weatherParametersViewCollapsibleSection;

  @NonNull
  public final RecyclerView weatherParametersViewContentRecyclerView;

  @NonNull
  public final TextView weatherParametersViewDate;

  @NonNull
  public final TextView weatherParametersViewMetarMessage;

  @NonNull
  public final Button weatherParametersViewOverlayButton;

  @NonNull
  public final DoubleToggleButton weatherParametersViewParametersMetarToggle;

  @NonNull
  public final TextView weatherParametersViewTemperature;

  @NonNull
  public final TextView weatherParametersViewTime;

  @NonNull
  public final TextView weatherParametersViewTimeBadge;

  @NonNull
  public final ImageView weatherParametersViewWeatherIcon;

  /**
   * Private, so only bind can create a binding, and only after every lookup has succeeded; the
   * references are stored without further checks.
   */
  private ViewWeatherParametersBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollView contentParentLayout, @NonNull ConstraintLayout headerLayout,
      @NonNull ImageView weatherParametersViewArrowIcon,
      @NonNull RelativeLayout weatherParametersViewCollapsibleSection,
      @NonNull RecyclerView weatherParametersViewContentRecyclerView,
      @NonNull TextView weatherParametersViewDate,
      @NonNull TextView weatherParametersViewMetarMessage,
      @NonNull Button weatherParametersViewOverlayButton,
      @NonNull DoubleToggleButton weatherParametersViewParametersMetarToggle,
      @NonNull TextView weatherParametersViewTemperature, @NonNull TextView weatherParametersViewTime,
      @NonNull TextView weatherParametersViewTimeBadge,
      @NonNull ImageView weatherParametersViewWeatherIcon) {
    this.rootView = rootView;
    this.contentParentLayout = contentParentLayout;
    this.headerLayout = headerLayout;
    this.weatherParametersViewArrowIcon = weatherParametersViewArrowIcon;
    this.weatherParametersViewCollapsibleSection = weatherParametersViewCollapsibleSection;
    this.weatherParametersViewContentRecyclerView = weatherParametersViewContentRecyclerView;
    this.weatherParametersViewDate = weatherParametersViewDate;
    this.weatherParametersViewMetarMessage = weatherParametersViewMetarMessage;
    this.weatherParametersViewOverlayButton = weatherParametersViewOverlayButton;
    this.weatherParametersViewParametersMetarToggle = weatherParametersViewParametersMetarToggle;
    this.weatherParametersViewTemperature = weatherParametersViewTemperature;
    this.weatherParametersViewTime = weatherParametersViewTime;
    this.weatherParametersViewTimeBadge = weatherParametersViewTimeBadge;
    this.weatherParametersViewWeatherIcon = weatherParametersViewWeatherIcon;
  }

  /**
   * Returns the same RelativeLayout on every call.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout params are not resolved against a container and
   * nothing is attached; the caller must add getRoot somewhere itself.
   */
  @NonNull
  public static ViewWeatherParametersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attaching, so the parent only supplies layout params; the
   * root is then added by hand when requested, and bind runs either way. When attachToParent is
   * true, parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static ViewWeatherParametersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_weather_parameters, parent, false);
    if (attachToParent) {
      // addView with no index appends the root as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sits inside the labeled block; a null result breaks out, skips the constructor and
   * leaves id holding the failing id. Example: if the date view is absent, the five lookups before
   * it succeed, id becomes weather_parameters_view_date, and control jumps to the error path
   * below.
   */
  @NonNull
  public static ViewWeatherParametersBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.contentParentLayout;
      // findViewById searches the root and its descendants. The result type comes from the
      // variable, so a view of another class under this id fails with a ClassCastException here
      // instead of yielding null.
      ScrollView contentParentLayout = rootView.findViewById(id);
      if (contentParentLayout == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.weather_parameters_view_arrow_icon;
      ImageView weatherParametersViewArrowIcon = rootView.findViewById(id);
      if (weatherParametersViewArrowIcon == null) {
        break missingId;
      }

      id = R.id.weather_parameters_view_collapsible_section;
      RelativeLayout weatherParametersViewCollapsibleSection = rootView.findViewById(id);
      if (weatherParametersViewCollapsibleSection == null) {
        break missingId;
      }

      id = R.id.weather_parameters_view_content_recycler_view;
      RecyclerView weatherParametersViewContentRecyclerView = rootView.findViewById(id);
      if (weatherParametersViewContentRecyclerView == null) {
        break missingId;
      }

      id = R.id.weather_parameters_view_date;
      TextView weatherParametersViewDate = rootView.findViewById(id);
      if (weatherParametersViewDate == null) {
        break missingId;
      }

      id = R.id.weather_parameters_view_metar_message;
      TextView weatherParametersViewMetarMessage = rootView.findViewById(id);
      if (weatherParametersViewMetarMessage == null) {
        break missingId;
      }

      id = R.id.weather_parameters_view_overlay_button;
      Button weatherParametersViewOverlayButton = rootView.findViewById(id);
      if (weatherParametersViewOverlayButton == null) {
        break missingId;
      }

      id = R.id.weather_parameters_view_parameters_metar_toggle;
      DoubleToggleButton weatherParametersViewParametersMetarToggle = rootView.findViewById(id);
      if (weatherParametersViewParametersMetarToggle == null) {
        break missingId;
      }

      id = R.id.weather_parameters_view_temperature;
      TextView weatherParametersViewTemperature = rootView.findViewById(id);
      if (weatherParametersViewTemperature == null) {
        break missingId;
      }

      id = R.id.weather_parameters_view_time;
      TextView weatherParametersViewTime = rootView.findViewById(id);
      if (weatherParametersViewTime == null) {
        break missingId;
      }

      id = R.id.weather_parameters_view_time_badge;
      TextView weatherParametersViewTimeBadge = rootView.findViewById(id);
      if (weatherParametersViewTimeBadge == null) {
        break missingId;
      }

      id = R.id.weather_parameters_view_weather_icon;
      ImageView weatherParametersViewWeatherIcon = rootView.findViewById(id);
      if (weatherParametersViewWeatherIcon == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null. The cast requires the root
      // itself to be a RelativeLayout and throws ClassCastException otherwise.
      return new ViewWeatherParametersBinding((RelativeLayout) rootView, contentParentLayout,
          headerLayout, weatherParametersViewArrowIcon, weatherParametersViewCollapsibleSection,
          weatherParametersViewContentRecyclerView, weatherParametersViewDate,
          weatherParametersViewMetarMessage, weatherParametersViewOverlayButton,
          weatherParametersViewParametersMetarToggle, weatherParametersViewTemperature,
          weatherParametersViewTime, weatherParametersViewTimeBadge, weatherParametersViewWeatherIcon);
    }
    // getResourceName turns the failing numeric id into its package:type/entry name for the
    // message. Only the first missing view is reported, since the block is left at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
