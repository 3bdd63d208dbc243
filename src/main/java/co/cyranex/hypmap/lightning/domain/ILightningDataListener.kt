package co.cyranex.hypmap.lightning.domain

/**
 * Each lightning fetch ends in exactly one of these calls.
 */
interface ILightningDataListener {
    fun onLightningDataReceived(lightningData: LightningData)
    fun onLightningDataError(throwable: Throwable)
    fun onLightningDataCancelled()
}
