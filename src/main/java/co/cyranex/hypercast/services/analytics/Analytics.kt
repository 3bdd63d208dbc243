/*
 * Both functions forward a report, plus per-call parameters, to MixpanelReporter. @JvmName gives
 * the top-level one a separate name, reportEvent, for Java callers.
 */
package co.cyranex.hypercast.services.analytics

fun AnalyticsReport.report(additionalParameters: Map<AnalyticsParameter, Any?> = HashMap()){
    MixpanelReporter.report(this, additionalParameters)
}

@JvmName("reportEvent")
fun report(analyticsReport: AnalyticsReport, additionalParameters: Map<AnalyticsParameter, Any?> = HashMap()) =
    analyticsReport.report(additionalParameters)
