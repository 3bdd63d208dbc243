/*
 * Wraps a layout whose root is a LinearLayout and which exposes no child views, so the binding
 * carries only the root. inflate creates the tree and bind checks for null and then casts. No id
 * lookups happen, so no missing-view error can arise here.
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
 * {@link R.layout#view_lightning_legend} layout.
 */
public final class ViewLightningLegendBinding implements ViewBinding {
    /**
     * The only state held, returned unchanged by getRoot.
     */
    private final LinearLayout rootView;

    private ViewLightningLegendBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLightningLegendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLightningLegendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is never attached by the inflater itself; it only shapes the root's layout
        // parameters.
        View root = inflater.inflate(R.layout.view_lightning_legend, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLightningLegendBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException with the message "rootView" before the cast is
        // reached.
        Objects.requireNonNull(rootView, "rootView");

        // A root that is not a LinearLayout throws ClassCastException.
        return new ViewLightningLegendBinding((LinearLayout) rootView);
    }
}
