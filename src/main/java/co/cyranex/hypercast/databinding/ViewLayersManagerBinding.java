/*
 * Gives typed access to a layers manager panel, which holds a header text and a RecyclerView list.
 * inflate creates the view tree from its layout and passes the root to bind. bind looks up the
 * header and then the list by id. It builds the binding only if both exist; otherwise it throws a
 * NullPointerException naming the first id it could not find.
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
 * {@link R.layout#view_layers_manager} layout.
 */
public final class ViewLayersManagerBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView layersManagerViewHeader;

    /**
     * bind only locates this view. Any adapter or layout manager has to be set by the caller.
     */
    public final RecyclerView layersManagerViewLayersRecyclerView;

    private ViewLayersManagerBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView layersManagerViewHeader,
            @NonNull RecyclerView layersManagerViewLayersRecyclerView) {
        this.rootView = rootView;
        this.layersManagerViewHeader = layersManagerViewHeader;
        this.layersManagerViewLayersRecyclerView = layersManagerViewLayersRecyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLayersManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLayersManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the new root is returned even when a parent is given. The
        // parent then only shapes the root's layout parameters.
        View root = inflater.inflate(R.layout.view_layers_manager, parent, false);
        if (attachToParent) {
            // A non-null parent is required when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLayersManagerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.layersManagerView_header;
            // A view with this id that is not a TextView makes the cast throw ClassCastException,
            // not the missing-view error below.
            TextView layersManagerViewHeader = (TextView) rootView.findViewById(id);
            if (layersManagerViewHeader == null) {
                break missingId;
            }

            id = R.id.layersManagerView_layersRecyclerView;
            RecyclerView layersManagerViewLayersRecyclerView = (RecyclerView) rootView.findViewById(id);
            if (layersManagerViewLayersRecyclerView == null) {
                break missingId;
            }

            return new ViewLayersManagerBinding((ConstraintLayout) rootView, layersManagerViewHeader,
                    layersManagerViewLayersRecyclerView);
        }
        // The header is checked first, so if both views are absent the message names the header's
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
