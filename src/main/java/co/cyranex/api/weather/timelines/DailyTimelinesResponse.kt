/*
 * Wraps the list of timelines returned by the timelines request.
 */
package co.cyranex.api.weather.timelines

class DailyTimelinesResponse(val timelines: List<DailyTimelineResponse>)
