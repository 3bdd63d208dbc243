package co.cyranex.hypercast.utils.listeners

/**
 * Interface to notify a view finished drawing.
 */
interface DrawListener {
    /**
     * The view finished drawing.
     */
    fun onDrawFinished()
}
