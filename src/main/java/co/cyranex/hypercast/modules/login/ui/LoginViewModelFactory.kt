/*
 * Builds view models by reflection: create looks up a constructor on the requested class that
 * takes the three service interfaces in this order, then passes the factory's stored services to
 * it. Any class passed in must declare exactly that public constructor; otherwise getConstructor
 * throws NoSuchMethodException.
 */
package co.cyranex.hypercast.modules.login.ui

import androidx.lifecycle.ViewModel

import co.cyranex.hypercast.services.locations.domain.ISelectedAssetWeatherDataRepository
import co.cyranex.hypercast.services.pushNotofications.domain.IPushNotificationsUseCase
import co.cyranex.hypercast.services.userData.domain.IUserDataUseCase

class LoginViewModelFactory(
    private val userDataUseCase: IUserDataUseCase,
    private val selectedAssetWeatherDataRepository: ISelectedAssetWeatherDataRepository,
    private val pushNotificationsUseCase: IPushNotificationsUseCase
) : ILoginViewModelFactory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return modelClass.getConstructor(
            IUserDataUseCase::class.java,
            ISelectedAssetWeatherDataRepository::class.java,
            IPushNotificationsUseCase::class.java
        ).newInstance(
            userDataUseCase,
            selectedAssetWeatherDataRepository,
            pushNotificationsUseCase
        )
    }
}
