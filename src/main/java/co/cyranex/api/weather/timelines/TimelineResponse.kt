package co.cyranex.api.weather.timelines

/**
 * The timelines response structure.
 * It is the response structure also for the hourly and for the minutely responses.
 */
public class TimelineResponse(public val intervals: List<HYPTimelineInterval>,
                              public val timestep: String)
