/*
 * Turns the notification list and the user's saved locations into day-grouped list sections for
 * display. Both sources feed a MediatorLiveData, and each update from either one pairs the new
 * value with the other source's latest value. switchMap then rebuilds the sections on
 * Dispatchers.Default, and the screen observes the result as loading, error or success.
 */
package co.cyranex.hypercast.modules.notifications.ui.notificationList

import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import co.cyranex.api.internalBackendApi.notifications.getNotifications.Notification
import co.cyranex.api.internalBackendApi.notifications.getNotifications.NotificationStatus
import co.cyranex.core.date.SystemDate
import co.cyranex.core.extensions.convertToDateOnly
import co.cyranex.hypercast.services.appContextProvider.IAppContextProvider
import co.cyranex.hypercast.services.notifications.domain.INotificationsUseCase
import co.cyranex.hypercast.services.userData.domain.IUserDataUseCase
import co.cyranex.hypercast.utils.extensions.getExpectedTimeString
import co.cyranex.hypmap.assets.interfaces.ISearchableMapAsset
import co.cyranex.statefulLiveData.core.StatefulData
import co.cyranex.statefulLiveData.core.putValue
import com.xwray.groupie.Section
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotificationListViewModel(
  notificationsUseCase: INotificationsUseCase,
  userDataUseCase: IUserDataUseCase,
  private val appContextProvider: IAppContextProvider
) : ViewModel() {

  private val notifications = notificationsUseCase.getNotifications()
  private val userSavedLocations = userDataUseCase.userSavedLocations
  /**
   * Until a source has emitted, its slot in NotificationsData is null, so the sections stay in the
   * loading state. switchMap swaps to a fresh builder for each pairing, so output from an older
   * pairing is no longer delivered once a newer one arrives.
   */
  val notificationSections: LiveData<StatefulData<List<Section>>> = MediatorLiveData<NotificationsData>()
    .apply {
      addSource(notifications) { notifications ->
        putValue(NotificationsData(notifications, userSavedLocations.value))
      }
      addSource(userSavedLocations) { userSavedLocations ->
        putValue(NotificationsData(notifications.value, userSavedLocations))
      }
    }.switchMap { data ->
      liveData {
        emit(createNotificationSections(data))
      }
    }

  /**
   * With day resolution, DateUtils produces day words such as Yesterday for dates within a week
   * and an absolute date for older ones. The reference time and the group keys both pass through
   * convertToDateOnly.
   */
  private fun createSectionDateString(now: Date, itemDate: Long): String {
    return DateUtils.getRelativeTimeSpanString(
      itemDate,
      now.convertToDateOnly().time,
      DateUtils.DAY_IN_MILLIS,
      0
    ).toString()
  }

  // Builds one section per day, matching each notification to its saved location
  private suspend fun createNotificationSections(notificationsData: NotificationsData): StatefulData<List<Section>> =
    withContext(Dispatchers.Default) {

      // Branch order sets precedence: a missing value or Loading on either side wins over any
      // error, and a notifications error is reported before a saved-locations error.
      with(notificationsData) {
        when {
          notifications == null || savedLocations == null -> return@with StatefulData.Loading()
          notifications is StatefulData.Loading || savedLocations is StatefulData.Loading -> return@with StatefulData.Loading()
          notifications is StatefulData.Error -> return@with StatefulData.Error(notifications.throwable)
          savedLocations is StatefulData.Error -> return@with StatefulData.Error(savedLocations.throwable)
          else -> {
            // The earlier branches have already ruled out null, Loading and Error for both values.
            val notifications = (notifications as? StatefulData.Success)!!.data
            val savedLocations = (savedLocations as? StatefulData.Success)!!.data

            // A notification whose locationId matches no saved location is dropped. With duplicate
            // ids, the first match is used. groupBy keeps days in the order they first appear and
            // keeps the input order inside each day, with no sorting.
            val notificationItems = notifications
              .mapNotNull { notification ->
                val savedLocation =
                  savedLocations.firstOrNull { it.id == notification.metadata.locationId }
                    ?: return@mapNotNull null

                val expectedTimeStr =
                  notification.metadata.getExpectedTimeString(
                    notification.notificationTime,
                    false,
                    appContextProvider.appContext
                  )

                NotificationItemUIModel(
                  notificationId = notification.id,
                  title = notification.title,
                  locationName = savedLocation.location.name ?: "",
                  expectedTime = expectedTimeStr,
                  receivedTime = notification.notificationTime,
                  read = notification.status == NotificationStatus.Read,
                  insightSeverityColor = notification.metadata.insightSeverity.color
                )
              }
              .groupBy { it.receivedTime.convertToDateOnly().time }

            val sections = mutableListOf<Section>()
            // Taken once so every header in this pass is measured against the same moment.
            val now = SystemDate.now()

            notificationItems.forEach { section ->
              sections.add(
                Section().apply {
                  setHeader(
                    NotificationsSectionHeaderItem(
                      createSectionDateString(now, section.key)
                    )
                  )
                  // The flag is true for every item except the last in its day. For example, three
                  // items give true, true, false.
                  addAll(section.value.mapIndexed { index, item ->
                    NotificationItem(
                      item,
                      index != section.value.lastIndex,
                    )
                  })
                })
            }

            // If no notification matched a saved location, this is Success with an empty list.
            StatefulData.Success(sections.toList())
          }
        }
      }
    }

  /**
   * Latest value of each source, where null means that source has not emitted yet.
   */
  private class NotificationsData(
    val notifications: StatefulData<List<Notification>>?,
    val savedLocations: StatefulData<List<ISearchableMapAsset>>?
  )
}
