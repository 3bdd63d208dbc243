package co.cyranex.hypmap.layers

/**
 * Told when a layer starts (true) and ends (false) loading.
 */
interface ILayerLoadListener {
    fun onLayerLoadStateChanged(isLoading: Boolean)
}
