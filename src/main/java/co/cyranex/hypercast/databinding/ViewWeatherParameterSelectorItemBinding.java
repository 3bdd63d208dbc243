/*
 * Binds one item of the weather parameter selector: a LinearLayout root with an icon and a text
 * label. inflate builds the item from its layout resource and passes the root to bind. bind looks
 * up the icon and then the label and returns a binding holding both, or throws naming whichever ID
 * was missing first.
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
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;

public final class ViewWeatherParameterSelectorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView weatherParameterItemIcon;

  @NonNull
  public final TextView weatherParameterItemLabel;

  private ViewWeatherParameterSelectorItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView weatherParameterItemIcon, @NonNull TextView weatherParameterItemLabel) {
    this.rootView = rootView;
    this.weatherParameterItemIcon = weatherParameterItemIcon;
    this.weatherParameterItemLabel = weatherParameterItemLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWeatherParameterSelectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeatherParameterSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation; attaching happens in addView
    // when attachToParent is true, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.view_weather_parameter_selector_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWeatherParameterSelectorItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon is looked up first, so if both children are missing the message names the icon's
      // ID.
      id = R.id.weatherParameterItemIcon;
      ImageView weatherParameterItemIcon = rootView.findViewById(id);
      if (weatherParameterItemIcon == null) {
        break missingId;
      }

      id = R.id.weatherParameterItemLabel;
      TextView weatherParameterItemLabel = rootView.findViewById(id);
      if (weatherParameterItemLabel == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a non-LinearLayout root with both
      // children fails here with ClassCastException.
      return new ViewWeatherParameterSelectorItemBinding((LinearLayout) rootView, weatherParameterItemIcon,
          weatherParameterItemLabel);
    }
    // id holds the ID whose lookup failed, and getResourceName turns it into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
