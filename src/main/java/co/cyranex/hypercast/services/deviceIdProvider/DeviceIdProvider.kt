/*
 * Supplies a device id that stays the same across runs. It reads the id from the default persistor
 * and, when nothing is stored, creates one and saves it; this happens once, at construction.
 */
package co.cyranex.hypercast.services.deviceIdProvider

import co.cyranex.core.concurrent.ConcurrentEventHandler
import co.cyranex.core.logger.LoggerFactory
import co.cyranex.core.logger.error
import co.cyranex.hypercast.services.appScopeProvider.IAppScopeProvider
import co.cyranex.persistence.dataPersistor.IDataPersistor
import co.cyranex.statefulLiveData.coroutines.launchAndForget
import java.util.UUID
import kotlinx.coroutines.runBlocking

private const val TAG = "DeviceIdProvider"
private const val DEVICE_ID_PERSISTENCE_KEY = "DeviceIdPersistenceKey"

class DeviceIdProvider(
    private val appScopeProvider: IAppScopeProvider,
    private val dataPersistor: IDataPersistor,
) : IDeviceIdProvider {
    /**
     * The initializer runs after the constructor properties are set, so both dependencies exist
     * here; building this class therefore waits on storage.
     */
    override val deviceId: String = retrieveDeviceId()

    private fun retrieveDeviceId(): String {
        return getDeviceIdFromPersistor() ?: generateDeviceId()
    }

    private fun getDeviceIdFromPersistor(): String? {
        // Blocks the calling thread until the read finishes, because the property needs its value
        // before the constructor returns.
        return runBlocking {
            dataPersistor.defaultPersistor.get(String::class.java, DEVICE_ID_PERSISTENCE_KEY)
        }
    }

    private fun generateDeviceId(): String {
        // A 36-character UUID string plus "_A" gives a 38-character id.
        val deviceId = UUID.randomUUID().toString() + "_A"
        setDeviceIdToPersistor(deviceId)
        return deviceId
    }

    private fun setDeviceIdToPersistor(deviceId: String) {
        val eventHandler = ConcurrentEventHandler { _, throwable ->
            LoggerFactory.get.error(TAG, "An exception has occurred while saving device id to persistence [$deviceId] - $throwable")
        }
        // The save runs in the app scope without being awaited, so the id is returned before it is
        // stored. A failure is only logged, and a later instance would then find nothing and
        // generate a new id.
        appScopeProvider.appScope.launchAndForget(eventHandler) {
            dataPersistor.defaultPersistor.save(deviceId, DEVICE_ID_PERSISTENCE_KEY)
        }
    }
}
