/*
 * Binds the timeline control: a ConstraintLayout root holding a line chart, a position indicator,
 * loading percentage text and progress bar, a marker, now, play/pause and zoom buttons, and a
 * precipitation type tag. inflate builds the root from the timeline layout resource and passes it
 * to bind. bind looks up each child by ID in a fixed order, wraps the marker's view through
 * MarkerLayoutBinding.bind, and returns one binding holding every piece. The first lookup that
 * returns null stops the sequence and turns into a NullPointerException naming that ID.
 */
package co.cyranex.hypercast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;
import co.cyranex.hypercast.utils.chart.CustomLineChart;

public final class ViewTimelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomLineChart timelineChart;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View timelineIndicator;

  @NonNull
  public final TextView timelineLoadingPercentage;

  @NonNull
  public final ProgressBar timelineLoadingProgress;

  /**
   * Holds a MarkerLayoutBinding built from the marker view, so callers reach the marker's contents
   * through that binding rather than through the raw view.
   */
  @NonNull
  public final MarkerLayoutBinding timelineMarker;

  @NonNull
  public final ImageButton timelineNowButton;

  @NonNull
  public final ImageButton timelinePlayPause;

  @NonNull
  public final TextView timelinePrecipitationTypeTag;

  @NonNull
  public final ImageButton timelineZoomIn;

  @NonNull
  public final ImageButton timelineZoomOut;

  private ViewTimelineBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomLineChart timelineChart, @NonNull View timelineIndicator,
      @NonNull TextView timelineLoadingPercentage, @NonNull ProgressBar timelineLoadingProgress,
      @NonNull MarkerLayoutBinding timelineMarker, @NonNull ImageButton timelineNowButton,
      @NonNull ImageButton timelinePlayPause, @NonNull TextView timelinePrecipitationTypeTag,
      @NonNull ImageButton timelineZoomIn, @NonNull ImageButton timelineZoomOut) {
    this.rootView = rootView;
    this.timelineChart = timelineChart;
    this.timelineIndicator = timelineIndicator;
    this.timelineLoadingPercentage = timelineLoadingPercentage;
    this.timelineLoadingProgress = timelineLoadingProgress;
    this.timelineMarker = timelineMarker;
    this.timelineNowButton = timelineNowButton;
    this.timelinePlayPause = timelinePlayPause;
    this.timelinePrecipitationTypeTag = timelinePrecipitationTypeTag;
    this.timelineZoomIn = timelineZoomIn;
    this.timelineZoomOut = timelineZoomOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; a non-null parent only supplies layout parameters,
    // and addView attaches it when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimelineBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the error path reports the child that was being searched for
    // when the break happened.
    int id;
    missingId: {
      id = R.id.timeline_chart;
      CustomLineChart timelineChart = rootView.findViewById(id);
      if (timelineChart == null) {
        break missingId;
      }

      id = R.id.timeline_indicator;
      View timelineIndicator = rootView.findViewById(id);
      if (timelineIndicator == null) {
        break missingId;
      }

      id = R.id.timelineLoadingPercentage;
      TextView timelineLoadingPercentage = rootView.findViewById(id);
      if (timelineLoadingPercentage == null) {
        break missingId;
      }

      id = R.id.timelineLoadingProgress;
      ProgressBar timelineLoadingProgress = rootView.findViewById(id);
      if (timelineLoadingProgress == null) {
        break missingId;
      }

      id = R.id.timelineMarker;
      View timelineMarker = rootView.findViewById(id);
      if (timelineMarker == null) {
        break missingId;
      }
      // The marker is wrapped as soon as it is found, before the remaining buttons are looked up,
      // so anything MarkerLayoutBinding.bind throws surfaces ahead of a later missing button.
      MarkerLayoutBinding binding_timelineMarker = MarkerLayoutBinding.bind(timelineMarker);

      id = R.id.timelineNowButton;
      ImageButton timelineNowButton = rootView.findViewById(id);
      if (timelineNowButton == null) {
        break missingId;
      }

      id = R.id.timelinePlayPause;
      ImageButton timelinePlayPause = rootView.findViewById(id);
      if (timelinePlayPause == null) {
        break missingId;
      }

      id = R.id.timelinePrecipitationTypeTag;
      TextView timelinePrecipitationTypeTag = rootView.findViewById(id);
      if (timelinePrecipitationTypeTag == null) {
        break missingId;
      }

      id = R.id.timelineZoomIn;
      ImageButton timelineZoomIn = rootView.findViewById(id);
      if (timelineZoomIn == null) {
        break missingId;
      }

      id = R.id.timelineZoomOut;
      ImageButton timelineZoomOut = rootView.findViewById(id);
      if (timelineZoomOut == null) {
        break missingId;
      }

      // The root is cast only here, after all ten lookups, so a root of the wrong type that still
      // has every child fails with ClassCastException at this point.
      return new ViewTimelineBinding((ConstraintLayout) rootView, timelineChart, timelineIndicator,
          timelineLoadingPercentage, timelineLoadingProgress, binding_timelineMarker,
          timelineNowButton, timelinePlayPause, timelinePrecipitationTypeTag, timelineZoomIn,
          timelineZoomOut);
    }
    // getResourceName turns the stored ID into a readable resource name; for example, a layout
    // without the zoom out button leads to a message ending in id/timelineZoomOut.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
