/*
 * A Groupie list row that shows a section title in the search results, taking its text from a
 * string resource id given at construction.
 */
package co.cyranex.hypercast.modules.search.ui.adapter

import android.view.View
import co.cyranex.hypercast.R
import co.cyranex.hypercast.databinding.ItemSearchHeaderBinding
import com.xwray.groupie.viewbinding.BindableItem

class HeaderItem(private val sectionHeaderResId: Int) :
    BindableItem<ItemSearchHeaderBinding>() {

    /**
     * Inflation is handled by Groupie using getLayout, and this step only binds the generated view
     * binding to that view.
     */
    override fun initializeViewBinding(view: View) = ItemSearchHeaderBinding.bind(view)

    override fun bind(viewBinding: ItemSearchHeaderBinding, position: Int) {
        viewBinding.searchHeaderTitle.setText(sectionHeaderResId)
    }

    override fun getLayout() = R.layout.item_search_header
}
