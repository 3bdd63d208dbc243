/*
 * Holds one timeline from the response: its daily intervals and its timestep label.
 */
package co.cyranex.api.weather.timelines

class DailyTimelineResponse(val intervals: List<HYPDailyTimelineInterval>, val timestep: String)
