/*
 * Holds one chart sample; xValue integer-divides timestamp by time, 60000 by default, before float
 * conversion.
 */
package co.cyranex.hypercast.utils.chart

data class GraphPoint(
    val coarseValue: Float,
    val value: Float,
    val xIndex: Int,
    val type: GraphType,
    val timestamp: Long
){
    fun xValue(time: Long = 60000) = (timestamp / time).toFloat()
}
