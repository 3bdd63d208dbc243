/*
 * Builds view models by reflection. create looks up a public constructor taking IUserDataUseCase
 * then IPushNotificationsUseCase and passes in the two held use cases. A class without that
 * constructor makes getConstructor throw.
 */
package co.cyranex.hypercast.modules.root.ui

import androidx.lifecycle.ViewModel

import co.cyranex.hypercast.services.pushNotofications.domain.IPushNotificationsUseCase
import co.cyranex.hypercast.services.userData.domain.IUserDataUseCase

class RootViewModelFactory(
    private val userDataUseCase: IUserDataUseCase,
    private val pushNotificationsUseCase: IPushNotificationsUseCase
) : IRootViewModelFactory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return (modelClass.getConstructor(
            IUserDataUseCase::class.java, IPushNotificationsUseCase::class.java
        )).newInstance(
            userDataUseCase, pushNotificationsUseCase
        )
    }
}
