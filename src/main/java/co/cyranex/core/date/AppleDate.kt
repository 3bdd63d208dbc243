/*
 * A java.util.Date subclass built from epoch milliseconds, adding no members.
 */
package co.cyranex.core.date

import java.util.Date

class AppleDate(time: Long) : Date(time) {

}
