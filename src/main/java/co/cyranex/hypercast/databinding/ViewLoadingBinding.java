/*
 * Binds a loading view layout made of a RelativeLayout root, a text label and a progress bar.
 * inflate creates the tree from its layout and hands the root to bind. bind finds the text and
 * then the progress bar by id and builds the binding only if both exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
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
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;

/**
 * A view binding class to bind and inflate the
 * {@link R.layout#view_loading} layout.
 */
public final class ViewLoadingBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the root to RelativeLayout, so a different root type throws
     * ClassCastException.
     */
    private final RelativeLayout rootView;

    public final TextView loadingViewLoadingText;

    public final ProgressBar loadingViewProgressBar;

    private ViewLoadingBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView loadingViewLoadingText, @NonNull ProgressBar loadingViewProgressBar) {
        this.rootView = rootView;
        this.loadingViewLoadingText = loadingViewLoadingText;
        this.loadingViewProgressBar = loadingViewProgressBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed to false so the root itself is returned. Attaching happens
        // separately below.
        View root = inflater.inflate(R.layout.view_loading, parent, false);
        if (attachToParent) {
            // parent has to be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLoadingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.loadingView_loadingText;
            TextView loadingViewLoadingText = (TextView) rootView.findViewById(id);
            if (loadingViewLoadingText == null) {
                break missingId;
            }

            id = R.id.loadingView_progressBar;
            // A view with this id of another type makes the cast throw ClassCastException instead
            // of the missing-view error.
            ProgressBar loadingViewProgressBar = (ProgressBar) rootView.findViewById(id);
            if (loadingViewProgressBar == null) {
                break missingId;
            }

            return new ViewLoadingBinding((RelativeLayout) rootView, loadingViewLoadingText,
                    loadingViewProgressBar);
        }
        // The text is checked first, so when both views are missing the message reports the text's
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
