// Stand-in for groupie's GroupieViewHolder: the RecyclerView holder of an item's view, and the item bound to it.
package com.xwray.groupie

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class GroupieViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
    var item: Item<*>? = null
}
