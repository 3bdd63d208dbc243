// Stand-in for groupie's Group: a run of adapter items (a single item, or a section of them).
package com.xwray.groupie

interface Group {
    fun getItemCount(): Int

    fun getItem(position: Int): Item<*>
}
