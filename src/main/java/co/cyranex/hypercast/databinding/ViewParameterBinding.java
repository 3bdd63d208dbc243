/*
 * Binds a single parameter tile layout and exposes an image, a title text and a value text.
 * inflate creates the tree from its layout and passes the root to bind. bind looks up the image,
 * the title and the value in that order and builds the binding only if all three exist. Otherwise
 * it throws a NullPointerException naming the first id not found.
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
 * {@link R.layout#view_parameter} layout.
 */
public final class ViewParameterBinding implements ViewBinding {
    /**
     * Returned by getRoot. The root must be a ConstraintLayout for bind's cast to succeed.
     */
    private final ConstraintLayout rootView;

    public final ImageView parameterViewImage;

    public final TextView parameterViewTitle;

    /**
     * A separate TextView from the title. bind requires both to be present.
     */
    public final TextView parameterViewValue;

    private ViewParameterBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView parameterViewImage, @NonNull TextView parameterViewTitle,
            @NonNull TextView parameterViewValue) {
        this.rootView = rootView;
        this.parameterViewImage = parameterViewImage;
        this.parameterViewTitle = parameterViewTitle;
        this.parameterViewValue = parameterViewValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewParameterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewParameterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the new root is returned. The parent only shapes its
        // layout parameters.
        View root = inflater.inflate(R.layout.view_parameter, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here, because addView is called without
            // a check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewParameterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.parameterView_image;
            // A view with this id of another type throws ClassCastException in this cast.
            ImageView parameterViewImage = (ImageView) rootView.findViewById(id);
            if (parameterViewImage == null) {
                break missingId;
            }

            id = R.id.parameterView_title;
            TextView parameterViewTitle = (TextView) rootView.findViewById(id);
            if (parameterViewTitle == null) {
                break missingId;
            }

            id = R.id.parameterView_value;
            TextView parameterViewValue = (TextView) rootView.findViewById(id);
            if (parameterViewValue == null) {
                break missingId;
            }

            return new ViewParameterBinding((ConstraintLayout) rootView, parameterViewImage,
                    parameterViewTitle, parameterViewValue);
        }
        // The image is checked first, then the title. For example, with the image present but both
        // texts absent, the title's id is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
