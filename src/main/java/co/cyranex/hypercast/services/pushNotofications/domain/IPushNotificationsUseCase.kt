/*
 * Contract for registering a push token and deleting this device's push registration.
 */
package co.cyranex.hypercast.services.pushNotofications.domain

import io.reactivex.Single

interface IPushNotificationsUseCase {
    fun getAndRegisterToken()
    fun deleteDevicePush(): Single<ByteArray>
}
