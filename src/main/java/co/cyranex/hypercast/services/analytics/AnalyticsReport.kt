/*
 * Event named entity then action, space-joined, e.g. "Map Zoomed".
 */
package co.cyranex.hypercast.services.analytics

class AnalyticsReport(entity: String, action: String, val additionalParameters: Map<AnalyticsParameter, Any?> = HashMap()) {
    val eventName: String = "$entity $action"
}
