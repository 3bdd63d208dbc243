/*
 * Wraps a layout whose root is a LinearLayout and which has no child views exposed, so the binding
 * holds only the root. inflate builds the tree and bind checks for null and then casts. No id
 * lookups happen, so no missing-view error is possible.
 */
package co.cyranex.hypercast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;

import java.util.Objects;

/**
 * A view binding class to bind and inflate the
 * {@link R.layout#view_percentage_legend} layout.
 */
public final class ViewPercentageLegendBinding implements ViewBinding {
    /**
     * The only state held, returned unchanged by getRoot.
     */
    private final LinearLayout rootView;

    private ViewPercentageLegendBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPercentageLegendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPercentageLegendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the root itself is returned. The parent, if given, only shapes
        // its layout parameters.
        View root = inflater.inflate(R.layout.view_percentage_legend, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPercentageLegendBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException with the message "rootView" before the cast
        // runs.
        Objects.requireNonNull(rootView, "rootView");

        // A root of any type other than LinearLayout throws ClassCastException here.
        return new ViewPercentageLegendBinding((LinearLayout) rootView);
    }
}
