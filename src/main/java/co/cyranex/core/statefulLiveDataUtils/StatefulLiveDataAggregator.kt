/*
 * Merges several LiveData streams of StatefulData into one stream holding a list of their success
 * values. Each source's latest value is stored by index, and every emission rescans all slots to
 * recompute the merged state.
 */
package co.cyranex.core.statefulLiveDataUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import co.cyranex.statefulLiveData.core.StatefulData
import co.cyranex.statefulLiveData.core.putValue

class StatefulLiveDataAggregator<T>(
    listOfStatefulLiveData: List<LiveData<StatefulData<T>>>
) : MediatorLiveData<StatefulData<List<T>>>() {

    /**
     * Seeded from the sources' current values in input order, which also fixes the order of the
     * output list.
     */
    private val listOfStatefulData: MutableList<StatefulData<T>?> = listOfStatefulLiveData.map { it.value }.toMutableList()

    init {
        listOfStatefulLiveData.forEachIndexed { index, statefulLiveData ->
            addSource(statefulLiveData) {
                listOfStatefulData[index] = it
                computeAggregatorState()
            }
        }
    }

    @Synchronized
    private fun computeAggregatorState() {
        val result: MutableList<T> = mutableListOf()
        // The first non-success slot in list order decides: Loading or Error is published at once.
        listOfStatefulData.forEach {
            when {
                it is StatefulData.Success -> result.add(it.data)
                it is StatefulData.Loading -> {
                    putValue(StatefulData.Loading(null))
                    return
                }
                it is StatefulData.Error -> {
                    putValue(StatefulData.Error(it.throwable))
                    return
                }
                // a source without a value yet keeps the aggregated state unchanged
                it == null -> return
            }
        }
        putValue(StatefulData.Success(result.toList()))
    }
}
