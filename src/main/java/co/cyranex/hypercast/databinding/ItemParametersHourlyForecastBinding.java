/*
 * Binds the item_parameters_hourly_forecast layout: a ConstraintLayout root and the single
 * LinearLayout container inside it. Both inflate overloads create the tree and pass it to bind,
 * which checks the container before building the instance and otherwise throws an exception naming
 * the missing ID.
 */
package co.cyranex.hypercast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;

public final class ItemParametersHourlyForecastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout parametersHourlyForecastItemParametersContainer;

  private ItemParametersHourlyForecastBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout parametersHourlyForecastItemParametersContainer) {
    this.rootView = rootView;
    this.parametersHourlyForecastItemParametersContainer = parametersHourlyForecastItemParametersContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParametersHourlyForecastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParametersHourlyForecastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent provide layout parameters without adding
    // the root. The explicit addView below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_parameters_hourly_forecast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParametersHourlyForecastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.parametersHourlyForecastItem_parametersContainer;
      LinearLayout parametersHourlyForecastItemParametersContainer = rootView.findViewById(id);
      if (parametersHourlyForecastItemParametersContainer == null) {
        break missingId;
      }

      return new ItemParametersHourlyForecastBinding((ConstraintLayout) rootView,
          parametersHourlyForecastItemParametersContainer);
    }
    // With a single lookup, any failure names parametersHourlyForecastItem_parametersContainer,
    // resolved to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
