// Stand-in for groupie's Item: one row with its layout, view holder creation, binding and unbinding.
package com.xwray.groupie

import android.view.View

abstract class Item<VH : GroupieViewHolder> : Group {

    abstract fun getLayout(): Int

    abstract fun bind(viewHolder: VH, position: Int)

    /** Called when the holder that showed this item is recycled. */
    open fun unbind(viewHolder: VH) {}

    @Suppress("UNCHECKED_CAST")
    open fun createViewHolder(itemView: View): VH = GroupieViewHolder(itemView) as VH

    open fun hasSameContentAs(other: Item<*>): Boolean = this == other

    override fun getItemCount() = 1

    override fun getItem(position: Int): Item<*> {
        if (position != 0) throw IndexOutOfBoundsException("An item has only position 0, not $position")
        return this
    }
}
