/*
 * Gives view holders direct access to their item view's context and to colors.
 */
package co.cyranex.hypercast.utils.extensions

import android.content.Context
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.ViewHolder.getColor(colorRes: Int): Int {
    // Passing a null theme resolves the color without any theme.
    return ResourcesCompat.getColor(itemView.resources, colorRes, null)
}

val RecyclerView.ViewHolder.context: Context
    get() = itemView.context
