/*
 * Gives typed access to the children of the item_weather_parameter layout: a RelativeLayout root
 * with an icon, a name text, a value text and a LinearLayout row. Callers either inflate the
 * layout, optionally adding it to a parent, or hand an inflated root to bind. Every path ends in
 * bind, which needs all four children present before it creates the holder.
 */
package co.cyranex.hypercast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;

public final class ItemWeatherParameterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView parameterIcon;

  @NonNull
  public final TextView parameterName;

  @NonNull
  public final TextView parameterValue;

  @NonNull
  public final LinearLayout rowLayout;

  private ItemWeatherParameterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView parameterIcon, @NonNull TextView parameterName,
      @NonNull TextView parameterValue, @NonNull LinearLayout rowLayout) {
    this.rootView = rootView;
    this.parameterIcon = parameterIcon;
    this.parameterName = parameterName;
    this.parameterValue = parameterValue;
    this.rowLayout = rowLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeatherParameterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeatherParameterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies suitable layout parameters here; it is attached separately so that
    // bind always receives the layout root, and a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.item_weather_parameter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeatherParameterBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the order icon, name, value, row, and the block exits at the first null. So
    // if both parameterName and rowLayout are absent, only parameterName is reported.
    missingId: {
      id = R.id.parameterIcon;
      ImageView parameterIcon = rootView.findViewById(id);
      if (parameterIcon == null) {
        break missingId;
      }

      id = R.id.parameterName;
      TextView parameterName = rootView.findViewById(id);
      if (parameterName == null) {
        break missingId;
      }

      id = R.id.parameterValue;
      TextView parameterValue = rootView.findViewById(id);
      if (parameterValue == null) {
        break missingId;
      }

      id = R.id.rowLayout;
      LinearLayout rowLayout = rootView.findViewById(id);
      if (rowLayout == null) {
        break missingId;
      }

      // Reached only after all four children are found; a root that is not a RelativeLayout makes
      // this cast throw ClassCastException.
      return new ItemWeatherParameterBinding((RelativeLayout) rootView, parameterIcon,
          parameterName, parameterValue, rowLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
