/*
 * Binds the weather timeline component. Its RelativeLayout root holds a CustomLineChart, now and
 * play controls, a progress indicator and progress bar, a tag row and a nested marker layout.
 * inflate builds the tree from R.layout.component_weather_timeline and passes it to bind, which
 * resolves ten ids in order. The marker view is wrapped in its own MarkerLayoutBinding, so its
 * contents are reached through that object. The first absent id aborts binding with an exception;
 * otherwise every reference is stored once in a final field.
 */
package co.cyranex.hypercast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;
import co.cyranex.hypercast.utils.chart.CustomLineChart;

public final class ComponentWeatherTimelineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the project's CustomLineChart, so the view declared at this id must be that class or
   * a subclass.
   */
  @NonNull
  public final CustomLineChart chart;

  @NonNull
  public final RelativeLayout headerLayout;

  /**
   * A nested binding rather than a view; callers reach the marker's child views through this
   * object.
   */
  @NonNull
  public final MarkerLayoutBinding markerLayout;

  @NonNull
  public final Button nowButton;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final TextView progressIndicator;

  @NonNull
  public final RelativeLayout progressIndicatorLayout;

  @NonNull
  public final LinearLayout tagsLayout;

  @NonNull
  public final LinearLayout targetView;

  @NonNull
  public final ProgressBar weatherTimelineComponentProgressBar;

  private ComponentWeatherTimelineBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomLineChart chart, @NonNull RelativeLayout headerLayout,
      @NonNull MarkerLayoutBinding markerLayout, @NonNull Button nowButton,
      @NonNull ImageView playButton, @NonNull TextView progressIndicator,
      @NonNull RelativeLayout progressIndicatorLayout, @NonNull LinearLayout tagsLayout,
      @NonNull LinearLayout targetView,
      @NonNull ProgressBar weatherTimelineComponentProgressBar) {
    this.rootView = rootView;
    this.chart = chart;
    this.headerLayout = headerLayout;
    this.markerLayout = markerLayout;
    this.nowButton = nowButton;
    this.playButton = playButton;
    this.progressIndicator = progressIndicator;
    this.progressIndicatorLayout = progressIndicatorLayout;
    this.tagsLayout = tagsLayout;
    this.targetView = targetView;
    this.weatherTimelineComponentProgressBar = weatherTimelineComponentProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentWeatherTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentWeatherTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for it, while false keeps the root
    // detached until the explicit addView.
    View root = inflater.inflate(R.layout.component_weather_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentWeatherTimelineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.chart;
      CustomLineChart chart = rootView.findViewById(id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      RelativeLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.markerLayout;
      // Looked up as a plain View because only its presence is checked here. The view is then
      // handed to MarkerLayoutBinding.bind, and that result is stored instead of the view.
      View markerLayout = rootView.findViewById(id);
      if (markerLayout == null) {
        break missingId;
      }
      // This runs before the remaining checks, so the marker is bound even when a later id turns
      // out to be missing and the whole call then fails.
      MarkerLayoutBinding binding_markerLayout = MarkerLayoutBinding.bind(markerLayout);

      id = R.id.nowButton;
      Button nowButton = rootView.findViewById(id);
      if (nowButton == null) {
        break missingId;
      }

      id = R.id.playButton;
      ImageView playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      TextView progressIndicator = rootView.findViewById(id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.progressIndicatorLayout;
      RelativeLayout progressIndicatorLayout = rootView.findViewById(id);
      if (progressIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.tagsLayout;
      LinearLayout tagsLayout = rootView.findViewById(id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.targetView;
      LinearLayout targetView = rootView.findViewById(id);
      if (targetView == null) {
        break missingId;
      }

      // The resource id has an underscore while the field name is camel-cased, so search the
      // layout for weatherTimelineComponent_progressBar, not the field name.
      id = R.id.weatherTimelineComponent_progressBar;
      ProgressBar weatherTimelineComponentProgressBar = rootView.findViewById(id);
      if (weatherTimelineComponentProgressBar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException.
      return new ComponentWeatherTimelineBinding((RelativeLayout) rootView, chart, headerLayout,
          binding_markerLayout, nowButton, playButton, progressIndicator,
          progressIndicatorLayout, tagsLayout, targetView, weatherTimelineComponentProgressBar);
    }
    // For example, a missing tagsLayout yields "co.cyranex.hypercast:id/tagsLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
