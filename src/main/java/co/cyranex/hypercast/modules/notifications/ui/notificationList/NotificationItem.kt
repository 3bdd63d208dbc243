/*
 * Renders one row of the notification list from a NotificationItemUIModel. bind fills in the
 * times, title and location, tints the severity indicator, and picks the title font and the unread
 * marker from the read flag. hasSameContentAs lets the adapter skip rebinding a row whose model
 * has not changed.
 */
package co.cyranex.hypercast.modules.notifications.ui.notificationList

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import co.cyranex.core.extensions.showOrHideByCondition
import co.cyranex.hypercast.R
import co.cyranex.hypercast.databinding.ItemNotificationBinding
import co.cyranex.hypercast.utils.extensions.convertToTimeAMPMFormat
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

class NotificationItem(
    val notificationItemUIModel: NotificationItemUIModel,
    private val showBottomDivider: Boolean
) : BindableItem<ItemNotificationBinding>() {

    override fun bind(viewBinding: ItemNotificationBinding, position: Int) {
        with(viewBinding) {

            notificationItemReceivedTime.text =
                notificationItemUIModel.receivedTime.convertToTimeAMPMFormat()

            notificationItemTitle.text = notificationItemUIModel.title

            notificationItemExpectedTime.text = notificationItemUIModel.expectedTime

            notificationItemLocationName.text = notificationItemUIModel.locationName

            // insightSeverityColor is a color resource id; it is resolved against the row's
            // context and wrapped in a single-color tint list.
            notificationItemInsightSeverityColor.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(root.context, notificationItemUIModel.insightSeverityColor)
            )

            // Unread titles use the bold font and read titles the regular font.
            setTitleTypeFace(viewBinding)

            // The unread sign is visible exactly when read is false.
            notificationItemUnreadSign.showOrHideByCondition(!notificationItemUIModel.read)

            notificationItemBottomDivider.showOrHideByCondition(showBottomDivider)
        }
    }

    private fun setTitleTypeFace(viewBinding: ItemNotificationBinding) = with(viewBinding) {
        notificationItemTitle.typeface = ResourcesCompat.getFont(
            root.context,
            if (notificationItemUIModel.read)
                R.font.muli_regular
            else
                R.font.muli_bold
        )
    }

    override fun hasSameContentAs(other: Item<*>): Boolean {
        if (other !is NotificationItem) return false
        // Data class equality covers every model field, so a change to read alone counts as
        // different content and rebinds the row.
        return notificationItemUIModel == other.notificationItemUIModel
    }


    override fun initializeViewBinding(view: View) = ItemNotificationBinding.bind(view)

    override fun getLayout() = R.layout.item_notification
}
