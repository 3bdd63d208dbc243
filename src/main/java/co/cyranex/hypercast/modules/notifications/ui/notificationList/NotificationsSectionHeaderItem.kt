/*
 * Groupie view-binding header item that shows a precomputed day label above a section of
 * notifications.
 */
package co.cyranex.hypercast.modules.notifications.ui.notificationList

import android.view.View
import co.cyranex.hypercast.R
import co.cyranex.hypercast.databinding.ItemNotificationsSectionHeaderBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class NotificationsSectionHeaderItem(val sectionDateString: String) :
  BindableItem<ItemNotificationsSectionHeaderBinding>() {

  override fun initializeViewBinding(view: View) =
    ItemNotificationsSectionHeaderBinding.bind(view)

  override fun bind(viewBinding: ItemNotificationsSectionHeaderBinding, position: Int) {
    viewBinding.notificationsSectionHeaderItemTitle.text = sectionDateString
  }

  override fun getLayout() = R.layout.item_notifications_section_header

  /**
   * Content equality rests only on the label text, so a diff rebinds the header only when its text
   * changes.
   */
  override fun hasSameContentAs(other: Item<*>) =
    other is NotificationsSectionHeaderItem && sectionDateString == other.sectionDateString
}
