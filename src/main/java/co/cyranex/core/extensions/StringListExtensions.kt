/*
 * Tests list membership case-insensitively by lowercasing both sides with the given locale, which
 * is the root locale by default.
 */
package co.cyranex.core.extensions

import java.util.Locale

fun List<String>.containsIgnoreCase(element: String, locale: Locale = Locale.ROOT): Boolean {
    val thisIndexOfOtherStasInCurrent: Int = indexOfFirst {
        it.lowercase(locale) == element.lowercase(locale)
    }
    return thisIndexOfOtherStasInCurrent >= 0
}
