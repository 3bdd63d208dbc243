/*
 * Wraps a parameter name; data-class equality merges equal names as map keys.
 */
package co.cyranex.hypercast.services.analytics

data class AnalyticsParameter(val name: String)
