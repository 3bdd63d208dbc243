/*
 * Binds a main menu header layout and exposes a divider, a logo image, a frame container, two
 * profile text views and the header container. inflate builds the tree and passes its root to
 * bind. bind checks five ids in a fixed order: divider, logo, frame, email text, then name text.
 * It stops at the first one missing and throws a NullPointerException with that id's resource
 * name. The header container is the root itself rather than a looked-up child.
 */
package co.cyranex.hypercast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;

/**
 * A view binding class to bind and inflate the
 * {@link R.layout#view_main_menu_header} layout.
 */
public final class ViewMainMenuHeaderBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the root to ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final View divider;

    @NonNull
    public final ImageView headerLogo;

    public final FrameLayout headerParentLayout;

    @NonNull
    public final TextView mainMenuHeaderProfileEmail;

    @NonNull
    public final TextView mainMenuHeaderProfileName;

    /**
     * Refers to the same object as rootView, so getRoot() and this field are one view, and changes
     * through either affect both.
     */
    public final ConstraintLayout navigationHeader;

    private ViewMainMenuHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
            @NonNull ImageView headerLogo, @NonNull FrameLayout headerParentLayout,
            @NonNull TextView mainMenuHeaderProfileEmail,
            @NonNull TextView mainMenuHeaderProfileName,
            @NonNull ConstraintLayout navigationHeader) {
        this.rootView = rootView;
        this.divider = divider;
        this.headerLogo = headerLogo;
        this.headerParentLayout = headerParentLayout;
        this.mainMenuHeaderProfileEmail = mainMenuHeaderProfileEmail;
        this.mainMenuHeaderProfileName = mainMenuHeaderProfileName;
        this.navigationHeader = navigationHeader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMainMenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMainMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the root. The parent only supplies layout parameters when
        // given.
        View root = inflater.inflate(R.layout.view_main_menu_header, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMainMenuHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.headerLogo;
            // A view with this id that is not an ImageView throws ClassCastException here instead
            // of reaching the null check.
            ImageView headerLogo = (ImageView) rootView.findViewById(id);
            if (headerLogo == null) {
                break missingId;
            }

            id = R.id.headerParentLayout;
            // Must be a FrameLayout for the cast to succeed.
            FrameLayout headerParentLayout = (FrameLayout) rootView.findViewById(id);
            if (headerParentLayout == null) {
                break missingId;
            }

            id = R.id.main_menu_header_profile_email;
            TextView mainMenuHeaderProfileEmail = (TextView) rootView.findViewById(id);
            if (mainMenuHeaderProfileEmail == null) {
                break missingId;
            }

            id = R.id.main_menu_header_profile_name;
            TextView mainMenuHeaderProfileName = (TextView) rootView.findViewById(id);
            if (mainMenuHeaderProfileName == null) {
                break missingId;
            }

            // The root view itself serves as the navigation header.
            ConstraintLayout navigationHeader = (ConstraintLayout) rootView;

            // rootView is passed twice, once as the root and once as the header container.
            return new ViewMainMenuHeaderBinding((ConstraintLayout) rootView, divider, headerLogo,
                    headerParentLayout, mainMenuHeaderProfileEmail, mainMenuHeaderProfileName,
                    navigationHeader);
        }
        // For example, if the divider, logo and frame are found but the email text is not, id
        // holds the email text's id, and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
