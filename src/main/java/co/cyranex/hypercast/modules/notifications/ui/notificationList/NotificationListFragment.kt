/*
 * Shows the notification list. The view model's section data is observed into a Groupie adapter
 * created with the fragment, and tapping a NotificationItem opens NotificationFragment with that
 * item's id. The RecyclerView gets this adapter when the view is recreated, and observation starts
 * when it is restored. A Success replaces all sections and toggles the empty-state view, while
 * every other state only shows the progress bar.
 */
package co.cyranex.hypercast.modules.notifications.ui.notificationList

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import co.cyranex.core.extensions.hide
import co.cyranex.core.extensions.show
import co.cyranex.core.extensions.showOrHideByCondition
import co.cyranex.hypercast.R
import co.cyranex.hypercast.databinding.FragmentNotificationListBinding
import co.cyranex.hypercast.infra.toolbar.INavigationToolbarableFragment
import co.cyranex.hypercast.infra.toolbar.INavigationToolbarableFragment.NavigationToolbarType.Title
import co.cyranex.hypercast.modules.mainNavigation.ui.NavigationFragment
import co.cyranex.hypercast.modules.notifications.di.INotificationListInjectable
import co.cyranex.hypercast.modules.notifications.ui.notification.NotificationFragment
import co.cyranex.hypercast.modules.toolbars.titleToolbarView.ui.TitleToolbarView
import co.cyranex.statefulLiveData.core.StatefulData
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import org.rewedigital.katana.androidx.viewmodel.viewModel

class NotificationListFragment : NavigationFragment<FragmentNotificationListBinding>(),
    INotificationListInjectable {

    private val viewModel: NotificationListViewModel by viewModel()

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentNotificationListBinding =
        FragmentNotificationListBinding.inflate(inflater, container, false)

    override fun onViewRecreated(view: View, savedInstanceState: Bundle?) {
        setupList()
    }

    override fun onViewRestored(view: View, savedInstanceState: Bundle?) {
        observeNotificationsData()
    }

    override fun setNavigationToolbar(
        navigationToolbarableFragment: INavigationToolbarableFragment
    ) {
        (navigationToolbarableFragment.askForAnyToolbar(Title) as TitleToolbarView).apply {
            // The toolbar returned for Title is cast to TitleToolbarView so that the setTitle
            // overload taking a gravity can be used.
            setTitle(getString(R.string.alert_screen_title), Gravity.CENTER)
        }

    }

    /**
     * Built with the fragment rather than the view, so the same adapter and its items are reused
     * when the view is rebuilt. Clicks on items that are not a NotificationItem are ignored.
     */
    private val notificationListAdapter = GroupAdapter<GroupieViewHolder>().apply {
        setOnItemClickListener { item, view ->
            (item as? NotificationItem)?.let {
                NotificationFragment.open(this@NotificationListFragment, it.notificationItemUIModel.notificationId)
            }
        }
    }

    private fun setupList() = with(uiIntensiveViewBinding) {

        notificationListFragmentList.layoutManager =
            LinearLayoutManager(notificationListFragmentList.context, LinearLayoutManager.VERTICAL, false)
        notificationListFragmentList.adapter = notificationListAdapter

        // Declares that changes to the items do not change the RecyclerView's own size.
        notificationListFragmentList.setHasFixedSize(true)
    }

    private fun observeNotificationsData()  {
        viewModel.notificationSections.observe(viewLifecycleOwner, Observer {
            // Any state other than Success only shows the progress bar and leaves the list and the
            // empty-state view as they were.
            when (it) {

                is StatefulData.Success -> {
                    // Each Success replaces the whole list by clearing it and adding every section
                    // again.
                    notificationListAdapter.clear()
                    notificationListAdapter.addAll(it.data)

                    showEmptyStateIfNeeded(it.data)
                    uiIntensiveViewBinding.notificationListFragmentParametersProgressBar.root.hide()
                }

                else ->  uiIntensiveViewBinding.notificationListFragmentParametersProgressBar.root.show()
            }
        })
    }

    private fun showEmptyStateIfNeeded(sections : List<Section>) {
        // The empty-state view shows only when the latest Success carried no sections.
        uiIntensiveViewBinding.notificationListFragmentNoAlerts.showOrHideByCondition(sections.isEmpty())
    }
}
