package co.cyranex.hypmap

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import java.util.ArrayDeque
import java.util.Queue

/**
 * A generic abstract map fragment
 * that helps calling to {@link #getHYPMapAsync(IMapReadyListener)}
 * once the fragment is created
 */
abstract class HYPMapFragment : Fragment() {
    /**
     * The {@link IHYPMap} that this fragment is containing
     */
    var hypMap: IHYPMap? = null

    /**
     * Operations submitted before the map exists wait here and later run in submission order
     * against the ready map.
     */
    private val operationsQueue: Queue<(IHYPMap) -> Unit> = ArrayDeque()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getHYPMapAsync(object : IMapReadyListener {
            override fun onHYPMapReady(map: IHYPMap) {
                synchronized(this@HYPMapFragment) {
                    this@HYPMapFragment.hypMap = map
                    // Runs every operation queued before the map arrived, oldest first, each with the
                    // map just delivered.
                    while (!operationsQueue.isEmpty()) {
                        operationsQueue.remove().invoke(map)
                    }
                }
            }
        })
    }

    /**
     * Subclasses must eventually call onHYPMapReady on the listener; until they do, execute only
     * queues work.
     */
    protected abstract fun getHYPMapAsync(listener: IMapReadyListener)

    /**
     * Execute an operation on the {@link IHYPMap}, or queue it until the map is ready
     */
    fun execute(mapOperation: (IHYPMap) -> Unit) {
        synchronized(this) {
            // Once hypMap is set, operations run at once on the calling thread instead of being
            // queued.
            if (hypMap != null) {
                hypMap?.let(mapOperation)
            } else {
                operationsQueue.add(mapOperation)
            }
        }
    }

    interface IMapReadyListener {
        fun onHYPMapReady(map: IHYPMap)
    }
}
