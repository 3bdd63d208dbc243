/*
 * Changes a mutable list in place, either mapping each element or swapping all of its contents.
 */
package co.cyranex.hypercast.utils.extensions

/**
 * Replaces each element with predicate's result through the list iterator; an empty list is left
 * unchanged.
 */
fun <E> MutableList<E>.replace(predicate: ((E) -> (E))) {
    listIterator().run {
        while (hasNext()) set(predicate(next()))
    }
}

fun <T> MutableList<T>.clearAndAddAll(elements: Collection<T>) {
    clear()
    addAll(elements)
}
