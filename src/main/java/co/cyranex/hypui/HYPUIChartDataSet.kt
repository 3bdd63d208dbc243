package co.cyranex.hypui

/**
 * The entries a line chart draws, each placed by its value relative to the set's range.
 */
class HYPUIChartDataSet(val entries: List<HYPUIChartDataEntry>) {
    private val minValue = entries.minOfOrNull { it.value } ?: 0f
    private val maxValue = entries.maxOfOrNull { it.value } ?: 0f

    val dataSetCount: Int
        get() = entries.size

    /**
     * The entry's value from 0 (the lowest of the set) to 1 (the highest); 0.5 when all are equal.
     */
    fun getRelativeY(index: Int): Float =
        if (maxValue == minValue) 0.5f else (entries[index].value - minValue) / (maxValue - minValue)
}
