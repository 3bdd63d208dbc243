/*
 * Backs the notification detail screen with LiveData views of several things: the notification
 * found by notificationId, the user's data, a saved location matched by id, an organization user
 * matched by id, and a location's time zone fetched from the time zone API. Searches over lists
 * run on Dispatchers.Default inside liveData builders. The time zone fetch and the read call run
 * in viewModelScope, with handlers that log failures. notificationId must be set before reading
 * notification or calling markNotificationAsRead, because both use its current value.
 */
package co.cyranex.hypercast.modules.notifications.ui.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import co.cyranex.api.internalBackendApi.notifications.INotificationsApi
import co.cyranex.api.internalBackendApi.notifications.getNotifications.Notification
import co.cyranex.api.internalBackendApi.notifications.getNotifications.NotificationStatus
import co.cyranex.api.timeZoneDbApi.timeZone.ITimeZoneApi
import co.cyranex.core.concurrent.launchAndForget
import co.cyranex.core.date.HYPTimeZone
import co.cyranex.core.logger.LoggerFactory
import co.cyranex.core.logger.error
import co.cyranex.hypercast.services.locations.domain.ISelectedAssetUseCase
import co.cyranex.hypercast.services.notifications.domain.INotificationsUseCase
import co.cyranex.hypercast.services.userData.domain.IUserDataUseCase
import co.cyranex.hypercast.services.userData.domain.UserData
import co.cyranex.hypercast.services.users.domain.IUsersUseCase
import co.cyranex.hypercast.services.users.domain.OrganizationUser
import co.cyranex.hypmap.assets.interfaces.ISearchableMapAsset
import co.cyranex.hypmap.assets.interfaces.ISelectableMapAsset
import co.cyranex.statefulLiveData.core.StatefulData
import co.cyranex.statefulLiveData.core.mutableStatefulLiveDataOf
import co.cyranex.statefulLiveData.core.putData
import co.cyranex.statefulLiveData.core.putError
import co.cyranex.statefulLiveData.core.switchMap
import co.cyranex.statefulLiveData.coroutines.ConcurrentEventHandler

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotificationViewModel(
    private val notificationsUseCase: INotificationsUseCase,
    private val userDataUseCase: IUserDataUseCase,
    private val selectedAssetUseCase: ISelectedAssetUseCase,
    private val timeZoneApi: ITimeZoneApi,
    private val usersUseCase: IUsersUseCase,
    private val notificationsApi: INotificationsApi
) : ViewModel() {

    /**
     * Captured once at construction, so userData always returns this same LiveData instance.
     */
    private val userDataStatefulLiveData = userDataUseCase.userData
    var notificationId: String = ""
        set(value) {
            field = value
        }
    /**
     * Each read of this property calls getNotificationById with the current notificationId. Read
     * it after the id is set, and keep the returned LiveData instead of reading the property
     * again.
     */
    val notification: LiveData<StatefulData<Notification?>>
        get() = notificationsUseCase.getNotificationById(notificationId)
    val userData: LiveData<StatefulData<UserData>>
        get() = userDataStatefulLiveData

    fun setLocationAsSelected(notificationLocation: ISearchableMapAsset) {
        // The argument must also implement ISelectableMapAsset, or the cast throws a
        // ClassCastException.
        selectedAssetUseCase.setSelectedAsset(notificationLocation as ISelectableMapAsset)
    }

    fun getNotificationLocation(locationId: String): LiveData<StatefulData<ISearchableMapAsset?>> {
        val locations = userDataUseCase.userSavedLocations
        // Each new list of saved locations starts a fresh search, which emits Success holding the
        // match or Success with null when no location has that id.
        return locations.switchMap {
            liveData {
                val location = findLocationById(it, locationId)
                emit(location)
            }
        }
    }

    fun getLocationTimezone(searchableMapAsset: ISearchableMapAsset): LiveData<StatefulData<HYPTimeZone?>> {
        // Returned at once in the Loading state. The coroutine later puts either the time zone
        // data or, through createEventHandler, an error into it.
        val resultStatefulLiveData = mutableStatefulLiveDataOf<HYPTimeZone?>(StatefulData.Loading())
        viewModelScope.launchAndForget(
            context = createEventHandler(searchableMapAsset, resultStatefulLiveData),
        ) {
            val timeZone = timeZoneApi.getTimeZone(searchableMapAsset.location.coordinate)
            resultStatefulLiveData.putData(data = timeZone)
        }
        return resultStatefulLiveData
    }

    fun getOrganizationUser(userId: String): LiveData<OrganizationUser?> {
        // Each emission of the users flow starts a new search, which emits null when no user has
        // that id.
        val users = usersUseCase.users.asLiveData()
        return Transformations.switchMap(users) {
            liveData {
                val user = findUserById(it, userId)
                emit(user)
            }
        }
    }

    fun markNotificationAsRead() {
        // Empty is the initial value and means no notification has been set, so nothing is sent.
        if (notificationId.isEmpty()) return
        viewModelScope.launchAndForget(
            context = createReadNotificationEventHandler()
        ) {
            notificationsApi.readNotification(notificationId)
        }
        // The local status becomes Read right away, without waiting for the server call. If that
        // call fails, the handler only logs, so the local status stays Read.
        notificationsUseCase.updateNotificationRead(notificationId, NotificationStatus.Read)
    }

    private fun createReadNotificationEventHandler(): ConcurrentEventHandler {
        return ConcurrentEventHandler { _, throwable ->
            LoggerFactory.get.error(
                "NotificationViewModel",
                "An exception has occurred while trying to mark notification [$notificationId] as read - $throwable"
            )
        }
    }

    private suspend fun findUserById(
        users: List<OrganizationUser>,
        userId: String
    ) = withContext(Dispatchers.Default) {
        // find returns the first user whose id matches.
        users.find { user ->
            user.id == userId
        }
    }

    private suspend fun findLocationById(
        locations: List<ISearchableMapAsset>,
        locationId: String
    ) = withContext(Dispatchers.Default) {
        // The result is wrapped in Success even when nothing matches, so callers see Success with
        // null data rather than an error.
        StatefulData.Success(
            locations.find { location ->
                location.id == locationId
            }
        )
    }

    private fun createEventHandler(
        searchableMapAsset: ISearchableMapAsset,
        resultStatefulLiveData: MutableLiveData<StatefulData<HYPTimeZone?>>
    ) = ConcurrentEventHandler { _, throwable ->
        LoggerFactory.get.error(
            "NotificationViewModel",
            "An exception has occurred while trying to retrieve timezone for [$searchableMapAsset] - $throwable"
        )
        // Puts the failure into the same LiveData that getLocationTimezone returned, so its
        // observers leave the Loading state.
        resultStatefulLiveData.putError(throwable)
    }
}
