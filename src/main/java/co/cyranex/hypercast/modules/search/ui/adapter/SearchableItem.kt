/*
 * A Groupie search row that shows a name, an icon and a progress bar that can change after
 * binding. The item keeps its last progress flag and its current binding, so setProgressBar can
 * update a visible row at once, while bind applies the flag again when a view is attached.
 */
package co.cyranex.hypercast.modules.search.ui.adapter

import android.view.View
import co.cyranex.core.extensions.hide
import co.cyranex.core.extensions.show
import co.cyranex.hypercast.R
import co.cyranex.hypercast.databinding.ItemSearchObjectBinding
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

open class SearchableItem(val displayName: String,
                          val searchImageResource: Int) :
        BindableItem<ItemSearchObjectBinding>() {

    /**
     * Keeps the bound view so later progress changes reach the screen; null while not bound.
     */
    private var viewBinding: ItemSearchObjectBinding? = null
    private var isProgressShowing = false

    override fun initializeViewBinding(view: View) = ItemSearchObjectBinding.bind(view)

    override fun bind(viewBinding: ItemSearchObjectBinding, position: Int) {
        this.viewBinding = viewBinding
        viewBinding.searchItemIcon.setImageResource(searchImageResource)
        viewBinding.searchItemName.text = displayName
        // Applies the remembered flag on every bind, because a recycled view may still show
        // another item's progress state.
        setProgressBar(isProgressShowing)
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemSearchObjectBinding>) {
        // The stored binding is cleared only if it belongs to this holder, so an unbind that
        // arrives late cannot drop a newer binding.
        if (viewHolder.binding === viewBinding) {
            viewBinding = null
        }
        super.unbind(viewHolder)
    }

    // The state is kept so it can be applied again once the item is bound.
    fun setProgressBar(showProgress: Boolean) {
        isProgressShowing = showProgress
        viewBinding?.searchItemProgressbar?.let {
            if (isProgressShowing) {
                it.show()
            } else {
                it.hide()
            }
        }
    }

    /**
     * Returns the remembered flag even while no view is bound.
     */
    fun isDeviceLocationLoading() = isProgressShowing

    override fun getLayout() = R.layout.item_search_object
}
