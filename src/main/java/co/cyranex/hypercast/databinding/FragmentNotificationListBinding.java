/*
 * Binds the fragment_notification_list layout. inflate builds it from
 * R.layout.fragment_notification_list, and bind finds a RecyclerView, a TextView and a view it
 * passes to ViewLoadingBinding.bind, then stores them with the ConstraintLayout root. The first
 * absent id ends bind with a NullPointerException naming it, so only fully populated bindings are
 * created.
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

public final class FragmentNotificationListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView notificationListFragmentList;

  @NonNull
  public final TextView notificationListFragmentNoAlerts;

  /**
   * Holds what ViewLoadingBinding.bind returned for the view under
   * notificationListFragment_parametersProgressBar, not the view itself.
   */
  @NonNull
  public final ViewLoadingBinding notificationListFragmentParametersProgressBar;

  private FragmentNotificationListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView notificationListFragmentList,
      @NonNull TextView notificationListFragmentNoAlerts,
      @NonNull ViewLoadingBinding notificationListFragmentParametersProgressBar) {
    this.rootView = rootView;
    this.notificationListFragmentList = notificationListFragmentList;
    this.notificationListFragmentNoAlerts = notificationListFragmentNoAlerts;
    this.notificationListFragmentParametersProgressBar = notificationListFragmentParametersProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root for bind; when attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_notification_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Three lookups run in alphabetical order of id. If both notificationListFragment_noAlerts
      // and the progress-bar id are absent, only notificationListFragment_noAlerts is reported.
      id = R.id.notificationListFragment_list;
      RecyclerView notificationListFragmentList = rootView.findViewById(id);
      if (notificationListFragmentList == null) {
        break missingId;
      }

      id = R.id.notificationListFragment_noAlerts;
      TextView notificationListFragmentNoAlerts = rootView.findViewById(id);
      if (notificationListFragmentNoAlerts == null) {
        break missingId;
      }

      id = R.id.notificationListFragment_parametersProgressBar;
      View notificationListFragmentParametersProgressBar = rootView.findViewById(id);
      if (notificationListFragmentParametersProgressBar == null) {
        break missingId;
      }
      // Runs only once the view was found; an exception from this nested bind propagates out
      // unchanged.
      ViewLoadingBinding binding_notificationListFragmentParametersProgressBar = ViewLoadingBinding.bind(notificationListFragmentParametersProgressBar);

      // The cast requires the layout's root to be a ConstraintLayout.
      return new FragmentNotificationListBinding((ConstraintLayout) rootView,
          notificationListFragmentList, notificationListFragmentNoAlerts,
          binding_notificationListFragmentParametersProgressBar);
    }
    // id still holds the lookup that broke out, turned here into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
