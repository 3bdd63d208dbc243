package co.cyranex.hypercast.modules.notifications.ui.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.cyranex.statefulLiveData.core.StatefulData
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

private const val TAG = "NotificationViewModel"

class NotificationViewModel(
    private val notificationDataProvider: PushNotificationDataProvider,
    private val notificationUIModelMapper: INotificationUIModelMapper
) : ViewModel() {

    private val _notificationData by lazy { statefulMutableLiveDataOf<NotificationUIModel>() }
    val notificationData: LiveData<StatefulData<NotificationUIModel>> = _notificationData

    /**
     * InProgress is posted synchronously, before any data arrives. Each flow emission is mapped
     * and posted as a new Success, so the view re-renders on every emission.
     */
    fun loadNotification(id: String) {

        _notificationData.inProgress()

        // Each call starts its own collection in viewModelScope, which is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            notificationDataProvider.getNotificationData(id).collect {
                val uiModel =
                    notificationUIModelMapper.map(data = it, id = id)
                _notificationData.success(uiModel)
            }
        }
    }
}
