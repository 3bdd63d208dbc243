package co.cyranex.hypui

/**
 * One value of a chart data set.
 */
class HYPUIChartDataEntry(val value: Float)
