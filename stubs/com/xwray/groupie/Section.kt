// Stand-in for groupie's Section: an optional header group followed by child groups, flattened in order.
package com.xwray.groupie

class Section @JvmOverloads constructor(header: Group? = null, children: Collection<Group> = emptyList()) : Group {

    private var header: Group? = header
    private val children = ArrayList<Group>(children)

    fun setHeader(header: Group) {
        this.header = header
    }

    /**
     * Unlike groupie's Section, adding children here does not notify an adapter that already holds
     * this section.
     */
    fun addAll(groups: Collection<Group>) {
        children.addAll(groups)
    }

    private fun groups(): List<Group> = listOfNotNull(header) + children

    override fun getItemCount() = groups().sumOf { it.getItemCount() }

    override fun getItem(position: Int): Item<*> = itemAt(groups(), position)
}

internal fun itemAt(groups: List<Group>, position: Int): Item<*> {
    var offset = position
    for (group in groups) {
        val count = group.getItemCount()
        if (offset < count) return group.getItem(offset)
        offset -= count
    }
    throw IndexOutOfBoundsException("No item at position $position")
}
