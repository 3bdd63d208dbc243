/*
 * List helpers for array-style parameters, conditional reversal and null-tolerant joining of
 * lists.
 */
package co.cyranex.api.extensions

import co.cyranex.network.abilities.ParameterAbility

fun List<Any>.toParameterAbilities(key: String): List<ParameterAbility> =
    map { param -> ParameterAbility("$key[]", param) }

fun <E> List<E>.reverseByCondition(shouldReverse: Boolean): List<E> {
    if (shouldReverse) {
        return this.reversed()
    }
    return this
}

fun <E> List<E>?.concat(other:List<E>?): List<E> {
    if (this == null && other == null) {
        return emptyList()
    }

    if (this == null) {
        return other!!
    }

    if (other == null) {
        return this
    }

    // When both lists exist, a new list is built and neither input is changed; otherwise one of
    // the inputs itself is returned.
    return this.toMutableList().also { it.addAll(other) }
}
