/*
 * Binds the core activity layout: both inflate overloads load the layout and pass its root to
 * bind, which wraps that root in the binding.
 */
package co.cyranex.hypercast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;

/**
 * The root of R.layout.activity_core is the navigation host container itself, so the root and
 * newCoreActivityRootNavigationHost are the same view.
 */
public final class ActivityCoreBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView newCoreActivityRootNavigationHost;

  private ActivityCoreBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView newCoreActivityRootNavigationHost) {
    this.rootView = rootView;
    this.newCoreActivityRootNavigationHost = newCoreActivityRootNavigationHost;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, and the
    // view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by hand, so the returned view
    // is always the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_core, parent, false);
    // attachToParent true needs a non-null parent, else addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoreBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a FragmentContainerView.
    FragmentContainerView newCoreActivityRootNavigationHost = (FragmentContainerView) rootView;
    return new ActivityCoreBinding(newCoreActivityRootNavigationHost,
        newCoreActivityRootNavigationHost);
  }
}
