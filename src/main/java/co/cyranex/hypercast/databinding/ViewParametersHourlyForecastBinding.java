/*
 * Binds the hourly forecast parameters panel. The panel has top, bottom and end dividers, a
 * details group with its icon and label, a legend group, and a RecyclerView list inside a frame
 * container. inflate builds the tree from its layout and passes the root to bind. bind checks nine
 * ids in a fixed order: bottom divider, details, details icon, details label, end divider, legend,
 * list, list container, top divider. It builds the binding only when every one is found; otherwise
 * it throws a NullPointerException naming the first missing id.
 */
package co.cyranex.hypercast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;

/**
 * A view binding class to bind and inflate the
 * {@link R.layout#view_parameters_hourly_forecast} layout.
 */
public final class ViewParametersHourlyForecastBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the root to ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    /**
     * Plain View reference. No subtype is required, so any view with this id passes.
     */
    public final View parametersHourlyForecastViewBottomDivider;

    /**
     * Must be a LinearLayout. Its icon and label below are looked up separately from the root, not
     * from this view.
     */
    public final LinearLayout parametersHourlyForecastViewDetails;

    public final ImageView parametersHourlyForecastViewDetailsIcon;

    public final TextView parametersHourlyForecastViewDetailsLabel;

    /**
     * A third divider alongside the top and bottom ones. Like them, it is typed only as View.
     */
    public final View parametersHourlyForecastViewEndDivider;

    /**
     * Must be a LinearLayout for the cast in bind to succeed.
     */
    public final LinearLayout parametersHourlyForecastViewLegend;

    /**
     * The list itself. bind only finds it, so any adapter has to be attached by the caller.
     */
    @NonNull
    public final RecyclerView parametersHourlyForecastViewList;

    /**
     * Must be a FrameLayout. It is found by its own id, independently of the list.
     */
    public final FrameLayout parametersHourlyForecastViewListContainer;

    public final View parametersHourlyForecastViewTopDivider;

    private ViewParametersHourlyForecastBinding(@NonNull ConstraintLayout rootView,
            @NonNull View parametersHourlyForecastViewBottomDivider,
            @NonNull LinearLayout parametersHourlyForecastViewDetails,
            @NonNull ImageView parametersHourlyForecastViewDetailsIcon,
            @NonNull TextView parametersHourlyForecastViewDetailsLabel,
            @NonNull View parametersHourlyForecastViewEndDivider,
            @NonNull LinearLayout parametersHourlyForecastViewLegend,
            @NonNull RecyclerView parametersHourlyForecastViewList,
            @NonNull FrameLayout parametersHourlyForecastViewListContainer,
            @NonNull View parametersHourlyForecastViewTopDivider) {
        this.rootView = rootView;
        this.parametersHourlyForecastViewBottomDivider = parametersHourlyForecastViewBottomDivider;
        this.parametersHourlyForecastViewDetails = parametersHourlyForecastViewDetails;
        this.parametersHourlyForecastViewDetailsIcon = parametersHourlyForecastViewDetailsIcon;
        this.parametersHourlyForecastViewDetailsLabel = parametersHourlyForecastViewDetailsLabel;
        this.parametersHourlyForecastViewEndDivider = parametersHourlyForecastViewEndDivider;
        this.parametersHourlyForecastViewLegend = parametersHourlyForecastViewLegend;
        this.parametersHourlyForecastViewList = parametersHourlyForecastViewList;
        this.parametersHourlyForecastViewListContainer = parametersHourlyForecastViewListContainer;
        this.parametersHourlyForecastViewTopDivider = parametersHourlyForecastViewTopDivider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewParametersHourlyForecastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewParametersHourlyForecastBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root here. A given parent only supplies layout
        // parameters.
        View root = inflater.inflate(R.layout.view_parameters_hourly_forecast, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewParametersHourlyForecastBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so after a break it holds the id that was not found.
        int id;
        missingId: {
            id = R.id.parametersHourlyForecastView_bottomDivider;
            View parametersHourlyForecastViewBottomDivider = rootView.findViewById(id);
            if (parametersHourlyForecastViewBottomDivider == null) {
                break missingId;
            }

            id = R.id.parametersHourlyForecastView_details;
            // A view with this id that is not a LinearLayout throws ClassCastException rather than
            // the missing-view error.
            LinearLayout parametersHourlyForecastViewDetails = (LinearLayout) rootView.findViewById(id);
            if (parametersHourlyForecastViewDetails == null) {
                break missingId;
            }

            id = R.id.parametersHourlyForecastView_detailsIcon;
            // All lookups search from the root, so this icon is found anywhere in the tree, not
            // only inside the details group.
            ImageView parametersHourlyForecastViewDetailsIcon = (ImageView) rootView.findViewById(id);
            if (parametersHourlyForecastViewDetailsIcon == null) {
                break missingId;
            }

            id = R.id.parametersHourlyForecastView_detailsLabel;
            TextView parametersHourlyForecastViewDetailsLabel = (TextView) rootView.findViewById(id);
            if (parametersHourlyForecastViewDetailsLabel == null) {
                break missingId;
            }

            id = R.id.parametersHourlyForecastView_endDivider;
            View parametersHourlyForecastViewEndDivider = rootView.findViewById(id);
            if (parametersHourlyForecastViewEndDivider == null) {
                break missingId;
            }

            id = R.id.parametersHourlyForecastView_legend;
            LinearLayout parametersHourlyForecastViewLegend = (LinearLayout) rootView.findViewById(id);
            if (parametersHourlyForecastViewLegend == null) {
                break missingId;
            }

            id = R.id.parametersHourlyForecastView_list;
            // Must be a RecyclerView for this cast to succeed.
            RecyclerView parametersHourlyForecastViewList = (RecyclerView) rootView.findViewById(id);
            if (parametersHourlyForecastViewList == null) {
                break missingId;
            }

            id = R.id.parametersHourlyForecastView_listContainer;
            FrameLayout parametersHourlyForecastViewListContainer = (FrameLayout) rootView.findViewById(id);
            if (parametersHourlyForecastViewListContainer == null) {
                break missingId;
            }

            id = R.id.parametersHourlyForecastView_topDivider;
            View parametersHourlyForecastViewTopDivider = rootView.findViewById(id);
            if (parametersHourlyForecastViewTopDivider == null) {
                break missingId;
            }

            // Reached only after all nine lookups return non-null views.
            return new ViewParametersHourlyForecastBinding((ConstraintLayout) rootView,
                    parametersHourlyForecastViewBottomDivider, parametersHourlyForecastViewDetails,
                    parametersHourlyForecastViewDetailsIcon, parametersHourlyForecastViewDetailsLabel,
                    parametersHourlyForecastViewEndDivider, parametersHourlyForecastViewLegend,
                    parametersHourlyForecastViewList, parametersHourlyForecastViewListContainer,
                    parametersHourlyForecastViewTopDivider);
        }
        // For example, if the first six views are found but the list is not, id holds the list's
        // id, and its resource name ends the message. The list container and top divider are never
        // checked in that case.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
