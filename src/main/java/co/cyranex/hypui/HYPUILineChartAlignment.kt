/*
 * Enum for the chart orientation; fromInt maps stored integers back and returns null for any other
 * value.
 */
package co.cyranex.hypui

enum class HYPUILineChartAlignment(val value: Int)
{
    HORIZONTAL(0),
    VERTICAL_LEFT(1),
    VERTICAL_RIGHT(2);

    companion object { private val map = values().associateBy(HYPUILineChartAlignment::value); fun fromInt(type: Int): HYPUILineChartAlignment? { return map[type] } }
}
