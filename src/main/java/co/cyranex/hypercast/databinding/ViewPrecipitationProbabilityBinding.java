/*
 * Binds a precipitation probability layout and exposes an icon and a value text. inflate creates
 * the tree from its layout and passes the root to bind. bind looks up the icon and then the value
 * by id and builds the binding only if both exist. Otherwise it throws a NullPointerException
 * naming the first id it did not find.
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
 * {@link R.layout#view_precipitation_probability} layout.
 */
public final class ViewPrecipitationProbabilityBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the root to ConstraintLayout, so another root type throws
     * ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final ImageView precipitationProbabilityViewIcon;

    public final TextView precipitationProbabilityViewValue;

    private ViewPrecipitationProbabilityBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView precipitationProbabilityViewIcon,
            @NonNull TextView precipitationProbabilityViewValue) {
        this.rootView = rootView;
        this.precipitationProbabilityViewIcon = precipitationProbabilityViewIcon;
        this.precipitationProbabilityViewValue = precipitationProbabilityViewValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPrecipitationProbabilityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPrecipitationProbabilityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the new root is returned. The parent only supplies
        // layout parameters.
        View root = inflater.inflate(R.layout.view_precipitation_probability, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true, because addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPrecipitationProbabilityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.precipitationProbabilityView_icon;
            // A view with this id that is not an ImageView throws ClassCastException here, not the
            // missing-view error.
            ImageView precipitationProbabilityViewIcon = (ImageView) rootView.findViewById(id);
            if (precipitationProbabilityViewIcon == null) {
                break missingId;
            }

            id = R.id.precipitationProbabilityView_value;
            // Must be a TextView for the cast to succeed.
            TextView precipitationProbabilityViewValue = (TextView) rootView.findViewById(id);
            if (precipitationProbabilityViewValue == null) {
                break missingId;
            }

            return new ViewPrecipitationProbabilityBinding((ConstraintLayout) rootView,
                    precipitationProbabilityViewIcon, precipitationProbabilityViewValue);
        }
        // The icon is checked first, so if both views are missing the message names the icon's id,
        // expanded by getResourceName to its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
