/*
 * Pairs a lowest and a highest measurement. Both are mutable, and nothing here keeps min at or
 * below max.
 */
package co.cyranex.core.common

class MinMaxHYPMeasurements(
    var minHYPMeasurement: HYPMeasurement,
    var maxHYPMeasurement: HYPMeasurement
)
