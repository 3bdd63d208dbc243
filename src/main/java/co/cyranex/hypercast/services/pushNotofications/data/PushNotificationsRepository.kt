/*
 * Fetches the Firebase instance token and sends it to the backend and to Intercom, and deletes
 * this device's push registration on request. Backend calls run in the app scope via
 * launchAndForget and are wrapped in RxJava Singles. Each launched block emits success once its
 * call returns. The handler passed with it logs any failure and forwards it through tryOnError.
 * Both backend calls identify the device by deviceIdProvider.deviceId.
 */
package co.cyranex.hypercast.services.pushNotofications.data

import co.cyranex.api.internalBackendApi.users.devices.deleteDevice.DeleteDeviceApiFactory
import co.cyranex.api.internalBackendApi.users.devices.registerPush.UserNotificationsApiFactory
import co.cyranex.core.concurrent.ConcurrentEventHandler
import co.cyranex.core.concurrent.launchAndForget
import co.cyranex.core.logger.LoggerFactory
import co.cyranex.core.logger.error
import co.cyranex.core.logger.warning
import co.cyranex.hypercast.services.appContextProvider.IAppContextProvider
import co.cyranex.hypercast.services.appScopeProvider.IAppScopeProvider
import co.cyranex.hypercast.services.deviceIdProvider.IDeviceIdProvider
import co.cyranex.hypercast.services.intercom.IntercomManager
import co.cyranex.hypercast.utils.extensions.versionCode
import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Log tag shared by every message this repository writes.
 */
private const val TAG = "PushNotificationsRepository"

class PushNotificationsRepository(
    private val appScopeProvider: IAppScopeProvider,
    private val deviceIdProvider: IDeviceIdProvider,
    private val appContextProvider: IAppContextProvider
) : IPushNotificationsRepository {

    /**
     * Get a push token from firebase then register it in the server
     */
    override fun getAndRegisterToken() {
        val instanceId = FirebaseInstanceId.getInstance()
        // Registration starts only when the instance-id task succeeds; no failure listener is
        // attached.
        instanceId.instanceId.addOnSuccessListener {
            registerToken(it.token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // In case of success don't do anything. Otherwise, log the error.
                    },
                    {
                        // A failed update is logged twice: once at error level by
                        // createUpdatePushTokenEventHandler, then here as a warning.
                        LoggerFactory.get.warning(TAG, "Error updating token: $it")
                    }
                )
            // Intercom registration starts without waiting for the backend Single, so it runs
            // whether or not the backend update succeeds.
            registerIntercomToken(it.token)
        }
    }

    override fun deleteDevicePush(): Single<ByteArray> {
        // The backend call starts only when the returned Single is subscribed, once per
        // subscription.
        return Single.create<ByteArray> { emitter ->
            appScopeProvider.appScope.launchAndForget(
                ConcurrentEventHandler { _, throwable ->
                    LoggerFactory.get.error(TAG, "An error occurred while deleting device id - $throwable")
                    // tryOnError skips RxJava's global error handler when the Single is already
                    // disposed or finished.
                    emitter.tryOnError(throwable)
                }
            ) {
                // The Single's value is whatever byte array deleteDevice returns.
                emitter.onSuccess(DeleteDeviceApiFactory.get
                    .deleteDevice(deviceIdProvider.deviceId))
            }
        }
    }

    private fun registerToken(token: String): Single<Unit> {
        return Single.create<Unit> { emitter ->
            appScopeProvider.appScope.launchAndForget(
                createUpdatePushTokenEventHandler(emitter)
            ) {
                UserNotificationsApiFactory.get.updateFirebasePushToken(
                    firebaseToken = token,
                    deviceId = deviceIdProvider.deviceId,
                    versionCode = appContextProvider.appContext.versionCode
                )
                // Success is emitted only after updateFirebasePushToken returns without throwing.
                emitter.onSuccess(Unit)
            }
        }
    }

    /**
     * The returned handler logs the failure and passes it on to the emitter's subscriber.
     */
    internal fun createUpdatePushTokenEventHandler(emitter: SingleEmitter<Unit>): ConcurrentEventHandler {
        return ConcurrentEventHandler { _, throwable ->
            LoggerFactory.get.error(TAG, "An error occurred while registering push token - $throwable")
            emitter.tryOnError(throwable)
        }
    }

    private fun registerIntercomToken(token: String) {
        IntercomManager.registerPushTokenToIntercom(token)
    }

}
