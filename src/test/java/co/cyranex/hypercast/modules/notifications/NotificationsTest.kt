/*
 * Tests the alerts tab and the alert details from a signed-in launch. openAlertsTab selects the
 * alerts tab and waits for its list fragment. rows binds every adapter position into a fresh view
 * holder and reads its section header, title and unread sign into a Row, so positions off screen
 * are checked too. The tests compare those rows with the notifications and saved locations held by
 * the injected use cases, and push new saved-location states to drive the list's filter, loading
 * and empty states. They also open one alert's details to check its fields, read marking and
 * view-on-map action, and navigate with blank or unknown ids.
 */
package co.cyranex.hypercast.modules.notifications

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import co.cyranex.api.internalBackendApi.notifications.getNotifications.InsightSeverity
import co.cyranex.api.internalBackendApi.notifications.getNotifications.Notification
import co.cyranex.api.internalBackendApi.notifications.getNotifications.NotificationStatus
import co.cyranex.hypercast.AppHost
import co.cyranex.hypercast.R
import co.cyranex.hypercast.infra.app.CyraNexApplication
import co.cyranex.hypercast.modules.core.AppDriver
import co.cyranex.hypercast.modules.core.ui.CoreActivity
import co.cyranex.hypercast.modules.notifications.ui.notification.NotificationFragment
import co.cyranex.hypercast.modules.notifications.ui.notificationList.NotificationListFragment
import co.cyranex.hypercast.services.locations.domain.ISelectedAssetUseCase
import co.cyranex.hypercast.services.locations.domain.SelectableAssetWeatherData
import co.cyranex.hypercast.services.notifications.domain.INotificationsUseCase
import co.cyranex.hypercast.services.userData.domain.IUserDataUseCase
import co.cyranex.hypmap.assets.interfaces.ISearchableMapAsset
import co.cyranex.statefulLiveData.core.StatefulData
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Alerts tab and alert details, from a signed-in start against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {

    /** The session ends with the test, as with its process on a device. */
    @After
    fun endSession() = AppDriver.endSession()

    /**
     * header and title are each null when the bound item is the other kind of row. unread is true
     * only when the unread sign exists and is visible.
     */
    private class Row(val header: String?, val title: String?, val unread: Boolean, val view: View)

    /**
     * Uses AppHost.runUntil's default timeout. The assertion fails the test if the condition never
     * holds.
     */
    private fun waitFor(condition: () -> Boolean) = assertTrue(AppHost.runUntil(condition = condition))

    private fun openAlertsTab(core: CoreActivity): NotificationListFragment {
        val main = AppDriver.mainNavigation(core)
        main.requireView().findViewById<BottomNavigationView>(R.id.mainNavigationFragment_bottomNavigation)
            .selectedItemId = R.id.bottomNavigationMenu_alerts
        waitFor { main.childFragmentManager.fragments.any { it is NotificationListFragment && it.isVisible } }
        // single() fails if anything other than exactly one list fragment is present.
        return main.childFragmentManager.fragments.filterIsInstance<NotificationListFragment>().single()
    }

    /** Every row of the list, bound through the adapter as the list binds it. */
    @Suppress("UNCHECKED_CAST")
    private fun rows(fragment: NotificationListFragment): List<Row> {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.notificationListFragment_list)
        // The cast lets createViewHolder and bindViewHolder accept a plain ViewHolder, which is
        // why the unchecked warning is suppressed.
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).map { position ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            val view = holder.itemView
            Row(
                view.findViewById<TextView>(R.id.notificationsSectionHeaderItem_title)?.text?.toString(),
                view.findViewById<TextView>(R.id.notificationItem_title)?.text?.toString(),
                view.findViewById<View>(R.id.notificationItem_unreadSign)?.visibility == View.VISIBLE,
                view
            )
        }
    }

    private fun View.shown() = visibility == View.VISIBLE

    @Test
    fun alertsTabListsTheAlertsPerDayWithTheUnreadOnesMarked() {
        val fragment = openAlertsTab(AppDriver.launchSignedIn())
        // Waits for three alert rows, meaning rows with a title. Header rows are not counted.
        waitFor { rows(fragment).count { it.title != null } == 3 }

        val rows = rows(fragment)
        val headers = rows.mapNotNull { it.header }
        // The list opens with a header. Headers are only Today or Yesterday, each appearing once,
        // so the alerts are grouped by day.
        assertEquals(rows.first().header, headers.first())
        assertTrue(headers.isNotEmpty() && headers.all { it == "Today" || it == "Yesterday" } && headers.distinct() == headers)
        val titles = rows.mapNotNull { it.title }
        assertEquals(
            setOf("Lightning expected at Haifa Airport Hangar", "Strong wind at Tel Aviv Office", "Heat ended at Eilat Apron"),
            titles.toSet()
        )
        // The unread sign follows each alert's status on the server (other jobs may have read some).
        val statuses = (CyraNexApplication.appInjector.inject<INotificationsUseCase>().value.getNotifications().value
            as StatefulData.Success<List<Notification>>).data.associate { it.title to it.status }
        // Each alert's unread sign must match its status in the use case's current list, matched
        // by title.
        rows.filter { it.title != null }.forEach { assertEquals(statuses[it.title] == NotificationStatus.Unread, it.unread) }
        assertTrue(rows.single { it.title == "Strong wind at Tel Aviv Office" }.let { !it.unread })
        val view = fragment.requireView()
        // With alerts listed, neither the empty message nor the progress bar shows.
        assertTrue(!view.findViewById<View>(R.id.notificationListFragment_noAlerts).shown())
        assertTrue(!view.findViewById<View>(R.id.notificationListFragment_parametersProgressBar).shown())
    }

    @Test
    fun onlyAlertsOnSavedLocationsAreListedWithProgressAndEmptyStates() {
        val fragment = openAlertsTab(AppDriver.launchSignedIn())
        waitFor { rows(fragment).count { it.title != null } == 3 }
        // Cast to MutableLiveData so the test can set new states directly. The current Success
        // list is kept to filter from.
        @Suppress("UNCHECKED_CAST")
        val savedLocations = CyraNexApplication.appInjector.inject<IUserDataUseCase>().value.userSavedLocations
            as MutableLiveData<StatefulData<List<ISearchableMapAsset>>>
        val all = (savedLocations.value as StatefulData.Success<List<ISearchableMapAsset>>).data
        val view = fragment.requireView()

        // Keeping only the location with id loc-2 leaves exactly one alert, which shows that the
        // list follows the saved locations.
        savedLocations.value = StatefulData.Success(all.filter { it.id == "loc-2" })
        waitFor { rows(fragment).mapNotNull { it.title } == listOf("Strong wind at Tel Aviv Office") }

        // A Loading state of the saved locations shows the progress bar.
        savedLocations.value = StatefulData.Loading()
        waitFor { view.findViewById<View>(R.id.notificationListFragment_parametersProgressBar).shown() }

        // An empty Success shows the no-alerts view, leaves no rows and hides the progress bar
        // again.
        savedLocations.value = StatefulData.Success(emptyList())
        waitFor { view.findViewById<View>(R.id.notificationListFragment_noAlerts).shown() }
        assertTrue(rows(fragment).isEmpty())
        assertTrue(!view.findViewById<View>(R.id.notificationListFragment_parametersProgressBar).shown())
    }

    @Test
    fun alertDetailsShowTheAlertMarkItReadAndViewOnMapSelectsItsLocation() {
        // Omer reads imperial units; his alert was created by Dana.
        val core = AppDriver.launchSignedIn("omer@northwind.example", "Tailwind-77")
        val list = openAlertsTab(core)
        val title = "Low visibility expected at Ben Gurion Cargo"
        waitFor { rows(list).any { it.title == title } }
        // The click goes to the view bound by rows(), and the wait below checks that it opened the
        // details destination.
        rows(list).first { it.title == title }.view.performClick()

        val navController = AppDriver.navHost(core).navController
        waitFor { navController.currentDestination?.id == R.id.notificationFragment }
        // The details fragment is the nav host's primary navigation fragment, which belongs to the
        // current destination.
        val details = AppDriver.navHost(core).childFragmentManager.primaryNavigationFragment as NotificationFragment
        val view = details.requireView()
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()
        // Created-by and the location time fill after the title, so they are waited for before any
        // field is read.
        waitFor { text(R.id.notificationFragment_createdBy).isNotEmpty() && text(R.id.notificationFragment_locationTime).isNotEmpty() }

        assertEquals(title, text(R.id.notificationFragment_title))
        assertEquals("Visibility below 2 km", text(R.id.notificationFragment_insightName))
        assertEquals("Ben Gurion Cargo", text(R.id.notificationFragment_locationName))
        assertEquals("Dana Levi", text(R.id.notificationFragment_createdBy))
        assertTrue(text(R.id.notificationFragment_receivedTime).startsWith("Received at "))
        assertTrue(text(R.id.notificationFragment_myTime).isNotEmpty())
        // A request to the timezone service must appear in the server log.
        assertTrue(AppDriver.serverLog().any { it.startsWith("GET vip.timezonedb.com/") })
        val conditions = view.findViewById<LinearLayout>(R.id.notificationFragment_conditionsLayout)
        val visibility = (conditions.getChildAt(0) as TextView).text.toString()
        // The condition ends in mi because this user reads imperial units.
        assertTrue(visibility, visibility.startsWith("Visibility is expected to be ") && visibility.endsWith("mi"))
        // The severity icon is tinted with the colour of the Extreme severity.
        assertEquals(
            ContextCompat.getColor(view.context, InsightSeverity.Extreme.color),
            view.findViewById<ImageView>(R.id.notificationFragment_insightSeverityColor).imageTintList?.defaultColor
        )

        // Read on the server and in the list.
        waitFor { AppDriver.serverLog().any { it.startsWith("POST api.forecast-backend.example/v4/notifications/n-4/read") } }
        // Opening the details marks n-4 as read in the use case's list as well as on the server.
        val notifications = CyraNexApplication.appInjector.inject<INotificationsUseCase>().value.getNotifications().value
        assertEquals(NotificationStatus.Read, (notifications as StatefulData.Success<List<Notification>>).data.single { it.id == "n-4" }.status)

        view.findViewById<View>(R.id.notificationFragment_viewOnMapButton).performClick()
        waitFor { navController.currentDestination?.id == R.id.mainNavigationFragment }
        val selected = CyraNexApplication.appInjector.inject<ISelectedAssetUseCase>().value.selectedAssetWeatherData
        // An empty observer keeps this LiveData active. Without an active observer, a derived
        // LiveData may never compute the value the wait reads.
        selected.observeForever { }
        waitFor { (selected.value as? StatefulData.Success<SelectableAssetWeatherData>)?.data?.asset?.location?.name == "Ben Gurion Cargo" }
    }

    @Test
    fun aBlankOrUnknownIdGoesBack() {
        val core = AppDriver.launchSignedIn()
        val navController = AppDriver.navHost(core).navController
        AppDriver.mainNavigation(core)
        // A blank id and an unknown id must each send navigation back to the main destination, and
        // each round starts from there.
        for (id in listOf("", "n-404")) {
            navController.navigate(R.id.notificationFragment, bundleOf("notificationId" to id))
            waitFor { navController.currentDestination?.id == R.id.mainNavigationFragment }
        }
    }
}
