/*
 * Binds the legend panel layout and exposes its content RecyclerView and its header text. inflate
 * turns the layout resource into a view tree and passes the root to bind. bind checks the list
 * before the header and builds the binding only when both exist. If both are missing, the error
 * names the list, because that is the id held when the first break happens.
 */
package co.cyranex.hypercast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;

/**
 * A view binding class to bind and inflate the
 * {@link R.layout#view_legend} layout.
 */
public final class ViewLegendBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts whatever root it receives to ConstraintLayout, so any other
     * root type fails with ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final RecyclerView legendViewContentRecyclerView;

    public final TextView legendViewHeader;

    private ViewLegendBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView legendViewContentRecyclerView, @NonNull TextView legendViewHeader) {
        this.rootView = rootView;
        this.legendViewContentRecyclerView = legendViewContentRecyclerView;
        this.legendViewHeader = legendViewHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLegendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLegendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here. The parent, if given, only provides layout parameters
        // for the root.
        View root = inflater.inflate(R.layout.view_legend, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true, because addView is called on it
            // unguarded.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLegendBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.legendView_contentRecyclerView;
            // findViewById searches the root and its descendants. A matching view that is not a
            // RecyclerView fails in the cast rather than in the null check.
            RecyclerView legendViewContentRecyclerView = (RecyclerView) rootView.findViewById(id);
            if (legendViewContentRecyclerView == null) {
                break missingId;
            }

            id = R.id.legendView_header;
            TextView legendViewHeader = (TextView) rootView.findViewById(id);
            if (legendViewHeader == null) {
                break missingId;
            }

            return new ViewLegendBinding((ConstraintLayout) rootView, legendViewContentRecyclerView,
                    legendViewHeader);
        }
        // id holds the first id whose lookup returned null. getResourceName expands it to a full
        // resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
