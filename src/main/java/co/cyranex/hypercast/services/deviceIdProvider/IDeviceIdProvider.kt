/*
 * Exposes one read-only device identifier string.
 */
package co.cyranex.hypercast.services.deviceIdProvider

interface IDeviceIdProvider {
    val deviceId: String
}
