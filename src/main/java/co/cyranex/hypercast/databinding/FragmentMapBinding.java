/*
 * Gives typed, final access to the views of the fragment_map layout. Either inflate overload
 * inflates R.layout.fragment_map and passes its root to bind. bind looks up fifteen children by id
 * and passes one of them to ViewLoadingBinding.bind, then hands everything to the private
 * constructor. A binding therefore exists only when every lookup succeeded; otherwise bind throws
 * a NullPointerException naming the first id it could not find. Beyond these references the object
 * holds no state.
 */
package co.cyranex.hypercast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;
import co.cyranex.hypercast.modules.map.ui.layersManagerView.LayersManagerView;
import co.cyranex.hypercast.modules.map.ui.legendView.LegendView;
import co.cyranex.hypercast.modules.map.ui.timeline.TimelineView;
import co.cyranex.hypercast.modules.map.ui.weatherParametersView.WeatherParametersView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The fields are final and point at the views of one inflated hierarchy, so re-inflating the
 * layout needs a new binding.
 */
public final class FragmentMapBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the view it receives to that class; any other
   * root type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton mapFragmentCenterMapButton;

  @NonNull
  public final FloatingActionButton mapFragmentCloseButton;

  @NonNull
  public final RelativeLayout mapFragmentCloseButtonContainer;

  @NonNull
  public final ProgressBar mapFragmentCloseButtonProgressBar;

  @NonNull
  public final TextView mapFragmentIntercomMessengerBadge;

  @NonNull
  public final FloatingActionButton mapFragmentIntercomMessengerButton;

  @NonNull
  public final FloatingActionButton mapFragmentLayersButton;

  @NonNull
  public final RelativeLayout mapFragmentLayersButtonContainer;

  @NonNull
  public final ProgressBar mapFragmentLayersButtonProgressBar;

  @NonNull
  public final LayersManagerView mapFragmentLayersManagerView;

  @NonNull
  public final FloatingActionButton mapFragmentLegendButton;

  @NonNull
  public final LegendView mapFragmentLegendView;

  /**
   * Holds the result of ViewLoadingBinding.bind on the view with id
   * mapFragment_parametersProgressBar, not that view itself.
   */
  @NonNull
  public final ViewLoadingBinding mapFragmentParametersProgressBar;

  @NonNull
  public final TimelineView mapFragmentTimelineView;

  @NonNull
  public final WeatherParametersView mapFragmentWeatherParametersView;

  /**
   * Only bind calls this, after checking each view for null, so the constructor just stores the
   * references.
   */
  private FragmentMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton mapFragmentCenterMapButton,
      @NonNull FloatingActionButton mapFragmentCloseButton,
      @NonNull RelativeLayout mapFragmentCloseButtonContainer,
      @NonNull ProgressBar mapFragmentCloseButtonProgressBar,
      @NonNull TextView mapFragmentIntercomMessengerBadge,
      @NonNull FloatingActionButton mapFragmentIntercomMessengerButton,
      @NonNull FloatingActionButton mapFragmentLayersButton,
      @NonNull RelativeLayout mapFragmentLayersButtonContainer,
      @NonNull ProgressBar mapFragmentLayersButtonProgressBar,
      @NonNull LayersManagerView mapFragmentLayersManagerView,
      @NonNull FloatingActionButton mapFragmentLegendButton,
      @NonNull LegendView mapFragmentLegendView,
      @NonNull ViewLoadingBinding mapFragmentParametersProgressBar,
      @NonNull TimelineView mapFragmentTimelineView,
      @NonNull WeatherParametersView mapFragmentWeatherParametersView) {
    this.rootView = rootView;
    this.mapFragmentCenterMapButton = mapFragmentCenterMapButton;
    this.mapFragmentCloseButton = mapFragmentCloseButton;
    this.mapFragmentCloseButtonContainer = mapFragmentCloseButtonContainer;
    this.mapFragmentCloseButtonProgressBar = mapFragmentCloseButtonProgressBar;
    this.mapFragmentIntercomMessengerBadge = mapFragmentIntercomMessengerBadge;
    this.mapFragmentIntercomMessengerButton = mapFragmentIntercomMessengerButton;
    this.mapFragmentLayersButton = mapFragmentLayersButton;
    this.mapFragmentLayersButtonContainer = mapFragmentLayersButtonContainer;
    this.mapFragmentLayersButtonProgressBar = mapFragmentLayersButtonProgressBar;
    this.mapFragmentLayersManagerView = mapFragmentLayersManagerView;
    this.mapFragmentLegendButton = mapFragmentLegendButton;
    this.mapFragmentLegendView = mapFragmentLegendView;
    this.mapFragmentParametersProgressBar = mapFragmentParametersProgressBar;
    this.mapFragmentTimelineView = mapFragmentTimelineView;
    this.mapFragmentWeatherParametersView = mapFragmentWeatherParametersView;
  }

  /**
   * Returns the stored root typed as ConstraintLayout, narrowing the View declared by ViewBinding
   * so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root gets no layout params from a
   * container and the caller must attach it.
   */
  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since attaching calls parent.addView
   * directly.
   */
  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than parent,
    // while a non-null parent still supplies matching layout params; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a view is missing, bind throws here, after root may already have been added to parent.
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout, not only on roots produced by inflate.
   * findViewById returns null for an id absent from the hierarchy, and each null ends the lookup.
   */
  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that after a break it still holds the id that failed.
    int id;
    // A break leaves the labeled block and skips the return, landing on the error code below; the
    // block's last statement is the return, so only a break can leave it without a result.
    missingId: {
      // Lookups run in alphabetical order of id name and stop at the first miss, so only one
      // missing id is ever reported. If both mapFragment_closeButton and mapFragment_legendView
      // are absent, the message names mapFragment_closeButton.
      id = R.id.mapFragment_centerMapButton;
      FloatingActionButton mapFragmentCenterMapButton = rootView.findViewById(id);
      if (mapFragmentCenterMapButton == null) {
        break missingId;
      }

      id = R.id.mapFragment_closeButton;
      FloatingActionButton mapFragmentCloseButton = rootView.findViewById(id);
      if (mapFragmentCloseButton == null) {
        break missingId;
      }

      id = R.id.mapFragment_closeButtonContainer;
      RelativeLayout mapFragmentCloseButtonContainer = rootView.findViewById(id);
      if (mapFragmentCloseButtonContainer == null) {
        break missingId;
      }

      id = R.id.mapFragment_closeButtonProgressBar;
      ProgressBar mapFragmentCloseButtonProgressBar = rootView.findViewById(id);
      if (mapFragmentCloseButtonProgressBar == null) {
        break missingId;
      }

      id = R.id.mapFragment_intercomMessengerBadge;
      TextView mapFragmentIntercomMessengerBadge = rootView.findViewById(id);
      if (mapFragmentIntercomMessengerBadge == null) {
        break missingId;
      }

      id = R.id.mapFragment_intercomMessengerButton;
      FloatingActionButton mapFragmentIntercomMessengerButton = rootView.findViewById(id);
      if (mapFragmentIntercomMessengerButton == null) {
        break missingId;
      }

      id = R.id.mapFragment_layersButton;
      FloatingActionButton mapFragmentLayersButton = rootView.findViewById(id);
      if (mapFragmentLayersButton == null) {
        break missingId;
      }

      id = R.id.mapFragment_layersButtonContainer;
      RelativeLayout mapFragmentLayersButtonContainer = rootView.findViewById(id);
      if (mapFragmentLayersButtonContainer == null) {
        break missingId;
      }

      id = R.id.mapFragment_layersButtonProgressBar;
      ProgressBar mapFragmentLayersButtonProgressBar = rootView.findViewById(id);
      if (mapFragmentLayersButtonProgressBar == null) {
        break missingId;
      }

      id = R.id.mapFragment_layersManagerView;
      LayersManagerView mapFragmentLayersManagerView = rootView.findViewById(id);
      if (mapFragmentLayersManagerView == null) {
        break missingId;
      }

      id = R.id.mapFragment_legendButton;
      FloatingActionButton mapFragmentLegendButton = rootView.findViewById(id);
      if (mapFragmentLegendButton == null) {
        break missingId;
      }

      id = R.id.mapFragment_legendView;
      LegendView mapFragmentLegendView = rootView.findViewById(id);
      if (mapFragmentLegendView == null) {
        break missingId;
      }

      // Fetched as a plain View because it is passed on to ViewLoadingBinding.bind instead of
      // being stored.
      id = R.id.mapFragment_parametersProgressBar;
      View mapFragmentParametersProgressBar = rootView.findViewById(id);
      if (mapFragmentParametersProgressBar == null) {
        break missingId;
      }
      // The nested bind runs before the timeline and weather lookups, and nothing here catches
      // what it throws.
      ViewLoadingBinding binding_mapFragmentParametersProgressBar = ViewLoadingBinding.bind(mapFragmentParametersProgressBar);

      id = R.id.mapFragment_timelineView;
      TimelineView mapFragmentTimelineView = rootView.findViewById(id);
      if (mapFragmentTimelineView == null) {
        break missingId;
      }

      id = R.id.mapFragment_weatherParametersView;
      WeatherParametersView mapFragmentWeatherParametersView = rootView.findViewById(id);
      if (mapFragmentWeatherParametersView == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups were non-null.
      return new FragmentMapBinding((ConstraintLayout) rootView, mapFragmentCenterMapButton,
          mapFragmentCloseButton, mapFragmentCloseButtonContainer, mapFragmentCloseButtonProgressBar,
          mapFragmentIntercomMessengerBadge, mapFragmentIntercomMessengerButton,
          mapFragmentLayersButton, mapFragmentLayersButtonContainer,
          mapFragmentLayersButtonProgressBar, mapFragmentLayersManagerView, mapFragmentLegendButton,
          mapFragmentLegendView, binding_mapFragmentParametersProgressBar, mapFragmentTimelineView,
          mapFragmentWeatherParametersView);
    }
    // getResourceName gives the id's package:type/entry name, so the message is readable rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never holds a binding with missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
