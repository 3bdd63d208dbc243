/*
 * Builds view models by reflection, using the requested class's public constructor that takes one
 * IPushNotificationsUseCase. If a class lacks that constructor, getConstructor throws
 * NoSuchMethodException.
 */
package co.cyranex.hypercast.modules.onboarding.permissions.ui

import androidx.lifecycle.ViewModel
import co.cyranex.hypercast.services.pushNotofications.domain.IPushNotificationsUseCase

class NotificationPermissionViewModelFactory(private val pushNotificationsUseCase: IPushNotificationsUseCase) : INotificationPermissionViewModelFactory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return modelClass.getConstructor(
                IPushNotificationsUseCase::class.java
        ).newInstance(pushNotificationsUseCase)
    }
}
