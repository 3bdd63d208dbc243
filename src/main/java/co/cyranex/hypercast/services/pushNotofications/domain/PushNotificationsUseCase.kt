/*
 * Forwards both push-notification calls unchanged to the injected repository, adding no logic,
 * caching or threading of its own, so every result, side effect and error comes from the
 * repository.
 */
package co.cyranex.hypercast.services.pushNotofications.domain

import co.cyranex.hypercast.services.pushNotofications.data.IPushNotificationsRepository

import io.reactivex.Single

class PushNotificationsUseCase(
    private val pushNotificationsRepository: IPushNotificationsRepository
) :
    IPushNotificationsUseCase {

    override fun getAndRegisterToken() {
        pushNotificationsRepository.getAndRegisterToken()
    }

    override fun deleteDevicePush(): Single<ByteArray> = pushNotificationsRepository.deleteDevicePush()
}
