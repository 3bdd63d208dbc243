/*
 * Declares how push tokens are registered and how this device's push registration is deleted.
 */
package co.cyranex.hypercast.services.pushNotofications.data

import io.reactivex.Single

interface IPushNotificationsRepository {
    fun getAndRegisterToken()
    fun deleteDevicePush(): Single<ByteArray>
}
