/*
 * Binds the weather legend layout, whose LinearLayout root holds five text labels. inflate builds
 * the tree from R.layout.component_weather_legend and delegates to bind. bind resolves each label
 * by id in order, then either builds the immutable binding or throws an exception naming the first
 * label it could not find.
 */
package co.cyranex.hypercast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;

public final class ComponentWeatherLegendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All five legend labels are TextViews and bind requires every one of them, so a layout that
   * drops any label cannot be bound.
   */
  @NonNull
  public final TextView dbzLegend;

  @NonNull
  public final TextView freezingRainLegend;

  @NonNull
  public final TextView rainLegend;

  @NonNull
  public final TextView sleetLegend;

  @NonNull
  public final TextView snowLegend;

  private ComponentWeatherLegendBinding(@NonNull LinearLayout rootView, @NonNull TextView dbzLegend,
      @NonNull TextView freezingRainLegend, @NonNull TextView rainLegend,
      @NonNull TextView sleetLegend, @NonNull TextView snowLegend) {
    this.rootView = rootView;
    this.dbzLegend = dbzLegend;
    this.freezingRainLegend = freezingRainLegend;
    this.rainLegend = rainLegend;
    this.sleetLegend = sleetLegend;
    this.snowLegend = snowLegend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentWeatherLegendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentWeatherLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, so only attachToParent decides whether the root
    // joins parent.
    View root = inflater.inflate(R.layout.component_weather_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentWeatherLegendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order here decides which id is reported: if dbzLegend and snowLegend are both absent,
      // the message names dbzLegend.
      id = R.id.dbzLegend;
      TextView dbzLegend = rootView.findViewById(id);
      if (dbzLegend == null) {
        break missingId;
      }

      id = R.id.freezingRainLegend;
      TextView freezingRainLegend = rootView.findViewById(id);
      if (freezingRainLegend == null) {
        break missingId;
      }

      id = R.id.rainLegend;
      TextView rainLegend = rootView.findViewById(id);
      if (rainLegend == null) {
        break missingId;
      }

      id = R.id.sleetLegend;
      TextView sleetLegend = rootView.findViewById(id);
      if (sleetLegend == null) {
        break missingId;
      }

      id = R.id.snowLegend;
      TextView snowLegend = rootView.findViewById(id);
      if (snowLegend == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. Any other root type throws ClassCastException
      // instead of the missing-view error.
      return new ComponentWeatherLegendBinding((LinearLayout) rootView, dbzLegend,
          freezingRainLegend, rainLegend, sleetLegend, snowLegend);
    }
    // For example, a missing sleetLegend yields "co.cyranex.hypercast:id/sleetLegend".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing null is dereferenced, so
    // callers that catch by type must expect that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
