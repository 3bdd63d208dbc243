/*
 * Gives typed access to the metar_data_list_item layout, whose ConstraintLayout root holds images,
 * labels and LinearLayout groups. Inflating and binding share one path: either inflate overload
 * hands its root to bind. bind looks up thirteen children by id and takes the root itself as
 * parentLayout. It builds the holder only when every lookup succeeds; otherwise it reports the
 * first id that failed. All fourteen public fields are final and never null.
 */
package co.cyranex.hypercast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;

public final class MetarDataListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dewpointImage;

  @NonNull
  public final TextView dewpointLabel;

  @NonNull
  public final LinearLayout humanReadableLayout;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final LinearLayout metarLayout;

  @NonNull
  public final TextView metarParameters;

  /**
   * This is the same object as the root returned by getRoot, not a separate child, so it can never
   * be missing.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final ImageView pressureImage;

  @NonNull
  public final TextView pressureLabel;

  @NonNull
  public final TextView temperatureLabel;

  @NonNull
  public final ImageView termometerImage;

  @NonNull
  public final TextView timeLabel;

  @NonNull
  public final ImageView windSpeedImage;

  @NonNull
  public final TextView windSpeedLabel;

  /**
   * Private, so every instance comes from bind with all thirteen looked-up views present.
   */
  private MetarDataListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dewpointImage, @NonNull TextView dewpointLabel,
      @NonNull LinearLayout humanReadableLayout, @NonNull ImageView infoButton,
      @NonNull LinearLayout metarLayout, @NonNull TextView metarParameters,
      @NonNull ConstraintLayout parentLayout, @NonNull ImageView pressureImage,
      @NonNull TextView pressureLabel, @NonNull TextView temperatureLabel,
      @NonNull ImageView termometerImage, @NonNull TextView timeLabel,
      @NonNull ImageView windSpeedImage, @NonNull TextView windSpeedLabel) {
    this.rootView = rootView;
    this.dewpointImage = dewpointImage;
    this.dewpointLabel = dewpointLabel;
    this.humanReadableLayout = humanReadableLayout;
    this.infoButton = infoButton;
    this.metarLayout = metarLayout;
    this.metarParameters = metarParameters;
    this.parentLayout = parentLayout;
    this.pressureImage = pressureImage;
    this.pressureLabel = pressureLabel;
    this.temperatureLabel = temperatureLabel;
    this.termometerImage = termometerImage;
    this.timeLabel = timeLabel;
    this.windSpeedImage = windSpeedImage;
    this.windSpeedLabel = windSpeedLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetarDataListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetarDataListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only decides the root's layout parameters; attaching separately keeps the layout
    // root as the value passed to bind, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.metar_data_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetarDataListItemBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Thirteen lookups run in the written order and the first null ends the block. For example, if
    // timeLabel is absent, the ten lookups before it succeed, id is left as R.id.timeLabel, and
    // the wind speed lookups are skipped.
    missingId: {
      id = R.id.dewpointImage;
      ImageView dewpointImage = rootView.findViewById(id);
      if (dewpointImage == null) {
        break missingId;
      }

      id = R.id.dewpointLabel;
      TextView dewpointLabel = rootView.findViewById(id);
      if (dewpointLabel == null) {
        break missingId;
      }

      id = R.id.humanReadableLayout;
      LinearLayout humanReadableLayout = rootView.findViewById(id);
      if (humanReadableLayout == null) {
        break missingId;
      }

      id = R.id.infoButton;
      ImageView infoButton = rootView.findViewById(id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.metarLayout;
      LinearLayout metarLayout = rootView.findViewById(id);
      if (metarLayout == null) {
        break missingId;
      }

      id = R.id.metarParameters;
      TextView metarParameters = rootView.findViewById(id);
      if (metarParameters == null) {
        break missingId;
      }

      // parentLayout is not looked up by id because the root is that view. The cast comes before
      // the remaining lookups, so a root of another type throws ClassCastException here, even if
      // later children are missing.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.pressureImage;
      ImageView pressureImage = rootView.findViewById(id);
      if (pressureImage == null) {
        break missingId;
      }

      id = R.id.pressureLabel;
      TextView pressureLabel = rootView.findViewById(id);
      if (pressureLabel == null) {
        break missingId;
      }

      id = R.id.temperatureLabel;
      TextView temperatureLabel = rootView.findViewById(id);
      if (temperatureLabel == null) {
        break missingId;
      }

      id = R.id.termometerImage;
      ImageView termometerImage = rootView.findViewById(id);
      if (termometerImage == null) {
        break missingId;
      }

      id = R.id.timeLabel;
      TextView timeLabel = rootView.findViewById(id);
      if (timeLabel == null) {
        break missingId;
      }

      id = R.id.windSpeedImage;
      ImageView windSpeedImage = rootView.findViewById(id);
      if (windSpeedImage == null) {
        break missingId;
      }

      id = R.id.windSpeedLabel;
      TextView windSpeedLabel = rootView.findViewById(id);
      if (windSpeedLabel == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as parentLayout, so both refer to the same
      // ConstraintLayout.
      return new MetarDataListItemBinding((ConstraintLayout) rootView, dewpointImage, dewpointLabel,
          humanReadableLayout, infoButton, metarLayout, metarParameters, parentLayout, pressureImage,
          pressureLabel, temperatureLabel, termometerImage, timeLabel, windSpeedImage,
          windSpeedLabel);
    }
    // The message names the id left over from the failed lookup by its full resource name; it can
    // never name parentLayout, which is not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
