/*
 * Date pattern strings; ISO8061 quotes T and Z as literal text.
 */
package co.cyranex.hypercast.utils.constants

object DateConstants {
    const val ISO8061 = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    const val LongMonthDayFormat = "EEEE, MMM d"
    const val TimeHourFormat = "HH:mm"
}
