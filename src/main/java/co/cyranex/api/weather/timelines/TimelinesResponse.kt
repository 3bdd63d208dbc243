package co.cyranex.api.weather.timelines

/**
 * The timelines response structure.
 */
public class TimelinesResponse(public val timelines: List<TimelineResponse>)
