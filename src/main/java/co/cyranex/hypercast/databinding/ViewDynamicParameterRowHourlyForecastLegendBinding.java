/*
 * Wraps a hourly-forecast legend row so callers get typed references to its divider, parameter
 * icon, parameter label and a nested row binding, without repeating lookups. inflate builds the
 * view tree from the layout resource and hands the root to bind. bind finds each required child by
 * id in a fixed order and stops at the first one that is absent. The nested helper view is bound
 * through ViewDynamicParameterRowHourlyForecastBinding.bind, so its own checks run as part of this
 * bind. Every instance comes from bind, because the constructor is private and all fields are
 * final.
 */
package co.cyranex.hypercast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;

/**
 * A view binding class to bind and inflate the
 * {@link R.layout#view_dynamic_parameter_row_hourly_forecast_legend} layout.
 */
public final class ViewDynamicParameterRowHourlyForecastLegendBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the view it receives to ConstraintLayout, so a root of any
     * other type fails with ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final View dynamicParameterRowHourlyForecastLegendDivider;

    public final ImageView dynamicParameterRowHourlyForecastLegendParameterIcon;

    public final TextView dynamicParameterRowHourlyForecastLegendParameterLabel;

    /**
     * A binding for an included sub-layout rather than a plain view, so the children of that
     * sub-layout are reached through this object's own fields.
     */
    public final ViewDynamicParameterRowHourlyForecastBinding dynamicParameterRowHourlyForecastLegendParameterUIHelper;

    private ViewDynamicParameterRowHourlyForecastLegendBinding(@NonNull ConstraintLayout rootView,
            @NonNull View dynamicParameterRowHourlyForecastLegendDivider,
            @NonNull ImageView dynamicParameterRowHourlyForecastLegendParameterIcon,
            @NonNull TextView dynamicParameterRowHourlyForecastLegendParameterLabel,
            @NonNull ViewDynamicParameterRowHourlyForecastBinding dynamicParameterRowHourlyForecastLegendParameterUIHelper) {
        this.rootView = rootView;
        this.dynamicParameterRowHourlyForecastLegendDivider = dynamicParameterRowHourlyForecastLegendDivider;
        this.dynamicParameterRowHourlyForecastLegendParameterIcon = dynamicParameterRowHourlyForecastLegendParameterIcon;
        this.dynamicParameterRowHourlyForecastLegendParameterLabel = dynamicParameterRowHourlyForecastLegendParameterLabel;
        this.dynamicParameterRowHourlyForecastLegendParameterUIHelper = dynamicParameterRowHourlyForecastLegendParameterUIHelper;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDynamicParameterRowHourlyForecastLegendBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Shorthand with no parent. The new root gets no parent-derived layout parameters and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewDynamicParameterRowHourlyForecastLegendBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the new root itself. A given
        // parent only supplies layout parameters, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.view_dynamic_parameter_row_hourly_forecast_legend, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, because addView is called
            // on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewDynamicParameterRowHourlyForecastLegendBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up. After a break it still names the child that was
        // missing, which the error below reports.
        int id;
        missingId: {
            id = R.id.dynamicParameterRowHourlyForecastLegend_divider;
            View dynamicParameterRowHourlyForecastLegendDivider = rootView.findViewById(id);
            if (dynamicParameterRowHourlyForecastLegendDivider == null) {
                break missingId;
            }

            id = R.id.dynamicParameterRowHourlyForecastLegend_parameterIcon;
            ImageView dynamicParameterRowHourlyForecastLegendParameterIcon = (ImageView) rootView.findViewById(id);
            if (dynamicParameterRowHourlyForecastLegendParameterIcon == null) {
                break missingId;
            }

            id = R.id.dynamicParameterRowHourlyForecastLegend_parameterLabel;
            TextView dynamicParameterRowHourlyForecastLegendParameterLabel = (TextView) rootView.findViewById(id);
            if (dynamicParameterRowHourlyForecastLegendParameterLabel == null) {
                break missingId;
            }

            id = R.id.dynamicParameterRowHourlyForecastLegend_parameterUIHelper;
            // Looked up as a plain View, since it is handed straight to the nested binding's bind
            // rather than stored.
            View dynamicParameterRowHourlyForecastLegendParameterUIHelper = rootView.findViewById(id);
            if (dynamicParameterRowHourlyForecastLegendParameterUIHelper == null) {
                break missingId;
            }
            // Any exception from the nested bind, such as a missing child inside the included
            // layout, propagates out of this method uncaught.
            ViewDynamicParameterRowHourlyForecastBinding binding_dynamicParameterRowHourlyForecastLegendParameterUIHelper = ViewDynamicParameterRowHourlyForecastBinding.bind(dynamicParameterRowHourlyForecastLegendParameterUIHelper);

            return new ViewDynamicParameterRowHourlyForecastLegendBinding((ConstraintLayout) rootView, dynamicParameterRowHourlyForecastLegendDivider,
                    dynamicParameterRowHourlyForecastLegendParameterIcon, dynamicParameterRowHourlyForecastLegendParameterLabel, binding_dynamicParameterRowHourlyForecastLegendParameterUIHelper);
        }
        // Reached only through a break. For example, if the divider and icon are found but the
        // label is not, id still holds the label's id, and getResourceName turns it into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
