package co.cyranex.core.models.privateApi.timeline

/**
 * The points of one timeline, in time order.
 */
class HYPTimeline(val points: Array<HYPTimelinePoint>)
