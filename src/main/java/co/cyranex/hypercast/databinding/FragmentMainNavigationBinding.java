/*
 * Binds the main navigation screen. Its DrawerLayout root holds a BottomNavigationView, a
 * NavigationView menu and two FrameLayouts. inflate builds the tree from
 * R.layout.fragment_main_navigation, and bind looks up four children by id in order. The drawer
 * layout reference is the root itself, so it needs no lookup. Any absent child stops binding with
 * an exception naming its resource.
 */
package co.cyranex.hypercast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import co.cyranex.hypercast.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public final class FragmentMainNavigationBinding implements ViewBinding {
  /**
   * The same object as mainNavigationFragmentDrawerLayout: both fields point at the one
   * DrawerLayout that bind receives.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final BottomNavigationView mainNavigationFragmentBottomNavigation;

  @NonNull
  public final DrawerLayout mainNavigationFragmentDrawerLayout;

  /**
   * Typed as NavigationView. bind fails if it cannot find this id, so the layout must contain this
   * menu.
   */
  @NonNull
  public final NavigationView mainNavigationFragmentMainMenu;

  /**
   * This binding only references the frame and adds no children to it.
   */
  @NonNull
  public final FrameLayout mainNavigationFragmentNavigationFragmentsContainer;

  @NonNull
  public final FrameLayout mainNavigationFragmentToolbarFrame;

  private FragmentMainNavigationBinding(@NonNull DrawerLayout rootView,
      @NonNull BottomNavigationView mainNavigationFragmentBottomNavigation,
      @NonNull DrawerLayout mainNavigationFragmentDrawerLayout,
      @NonNull NavigationView mainNavigationFragmentMainMenu,
      @NonNull FrameLayout mainNavigationFragmentNavigationFragmentsContainer,
      @NonNull FrameLayout mainNavigationFragmentToolbarFrame) {
    this.rootView = rootView;
    this.mainNavigationFragmentBottomNavigation = mainNavigationFragmentBottomNavigation;
    this.mainNavigationFragmentDrawerLayout = mainNavigationFragmentDrawerLayout;
    this.mainNavigationFragmentMainMenu = mainNavigationFragmentMainMenu;
    this.mainNavigationFragmentNavigationFragmentsContainer = mainNavigationFragmentNavigationFragmentsContainer;
    this.mainNavigationFragmentToolbarFrame = mainNavigationFragmentToolbarFrame;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built detached from parent and, when attachToParent is true, added by hand with
    // addView.
    View root = inflater.inflate(R.layout.fragment_main_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainNavigationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.mainNavigationFragment_bottomNavigation;
      BottomNavigationView mainNavigationFragmentBottomNavigation = rootView.findViewById(id);
      if (mainNavigationFragmentBottomNavigation == null) {
        break missingId;
      }

      // No lookup and no id assignment here. If the root is not a DrawerLayout, the cast throws
      // ClassCastException before the remaining ids are checked.
      DrawerLayout mainNavigationFragmentDrawerLayout = (DrawerLayout) rootView;

      // Lookups resume after the cast. id was last set for the bottom navigation, so each later
      // check sets id again before it can break.
      id = R.id.mainNavigationFragment_mainMenu;
      NavigationView mainNavigationFragmentMainMenu = rootView.findViewById(id);
      if (mainNavigationFragmentMainMenu == null) {
        break missingId;
      }

      id = R.id.mainNavigationFragment_navigationFragmentsContainer;
      FrameLayout mainNavigationFragmentNavigationFragmentsContainer = rootView.findViewById(id);
      if (mainNavigationFragmentNavigationFragmentsContainer == null) {
        break missingId;
      }

      id = R.id.mainNavigationFragment_toolbarFrame;
      FrameLayout mainNavigationFragmentToolbarFrame = rootView.findViewById(id);
      if (mainNavigationFragmentToolbarFrame == null) {
        break missingId;
      }

      // The root is cast a second time here, and both casts yield the same reference, stored in
      // two fields.
      return new FragmentMainNavigationBinding((DrawerLayout) rootView,
          mainNavigationFragmentBottomNavigation, mainNavigationFragmentDrawerLayout,
          mainNavigationFragmentMainMenu, mainNavigationFragmentNavigationFragmentsContainer,
          mainNavigationFragmentToolbarFrame);
    }
    // For example, a missing toolbar frame yields
    // "co.cyranex.hypercast:id/mainNavigationFragment_toolbarFrame".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
