/*
 * Shows one notification in detail. A caller opens it through a navigation action that carries the
 * notification id. The view reads that id back from its arguments and asks the view model to load
 * it. A stateful LiveData observer then switches between a progress bar and the content layout,
 * and fills in the title, the sent time, the icon visibility and a single condition row. That row
 * reuses the forecast condition item layout with its numeric, color and chip parts hidden, and
 * tapping it starts the insight explanation screen and finishes the hosting activity.
 */
package co.cyranex.hypercast.modules.notifications.ui.notification

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import co.cyranex.core.extensions.hide
import co.cyranex.core.extensions.show
import co.cyranex.hypercast.R
import co.cyranex.hypercast.databinding.FragmentNotificationBinding
import co.cyranex.hypercast.databinding.ItemForecastWeatherConditionBinding
import co.cyranex.hypercast.infra.toolbar.INavigationToolbarableFragment
import co.cyranex.hypercast.modules.mainNavigation.ui.NavigationFragment
import co.cyranex.hypercast.modules.notifications.di.INotificationInjectable
import co.cyranex.hypercast.utils.extensions.convertToTimeAMPMFormat
import co.cyranex.statefulLiveData.core.StatefulData
import org.rewedigital.katana.androidx.viewmodel.viewModel

private const val TAG = "NotificationFragment"
/**
 * Argument key shared by open(), which writes the id, and the Bundle.id reader, which reads it
 * back, so both sides must use the same key.
 */
private const val NOTIFICATION_ID_KEY = "notificationId"
/**
 * Applied to the condition description as a size in scaled pixels (sp).
 */
private const val CONDITION_TEXT_SIZE_DP = 14
/**
 * Converted to pixels through the context, then set as the condition description's bottom margin.
 */
private const val CONDITION_BOTTOM_MARGIN_DP = 6

class NotificationFragment : NavigationFragment<FragmentNotificationBinding>(),
    INotificationInjectable {

    companion object {

        /**
         * Navigates through the given fragment's NavController using notificationAction, with the
         * id passed as a string argument under NOTIFICATION_ID_KEY.
         */
        fun open(fragment: Fragment, notificationId: String) {

            val args = Bundle().apply {
                putString(NOTIFICATION_ID_KEY, notificationId)
            }

            fragment.findNavController()
                .navigate(R.id.notificationAction, args)
        }
    }

    private val viewModel: NotificationViewModel by viewModel()

    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentNotificationBinding =
        FragmentNotificationBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments nothing is loaded; with arguments but no string id, the Bundle.id
        // reader throws.
        arguments?.let {
            viewModel.loadNotification(it.id)
        }
    }

    /**
     * The observer is bound to viewLifecycleOwner, so it is removed when this view is destroyed.
     */
    override fun onViewRestored(view: View, savedInstanceState: Bundle?) {
        observeWeatherParameterData()
    }

    override fun setNavigationToolbar(
        navigationToolbarableFragment: INavigationToolbarableFragment
    ) {
        // The title is left empty, and back is passed to the activity; if the fragment has no
        // activity, nothing happens.
        navigationToolbarableFragment.askForAnyToolbar(BackAndTitleToolbar).apply {
            setTitle("")
            onBackButtonClicked = {
                activity?.onBackPressed()
            }
        }
    }

    /**
     * NotStarted and InProgress show only the progress bar. Error reveals the layout without
     * changing its content. Success with null data also shows the layout unchanged.
     */
    private fun observeWeatherParameterData() {
        viewModel.notificationData.observe(
            viewLifecycleOwner,
            Observer { notificationStatefulData ->
                when (notificationStatefulData) {
                    is StatefulData.NotStarted -> {
                        uiIntensiveViewBinding.notificationFragmentNotificationParametersProgressBar.root.show()
                        uiIntensiveViewBinding.notificationFragmentNotificationLayout.hide()
                    }
                    is StatefulData.InProgress -> {
                        uiIntensiveViewBinding.notificationFragmentNotificationParametersProgressBar.root.show()
                        uiIntensiveViewBinding.notificationFragmentNotificationLayout.hide()
                    }
                    is StatefulData.Error -> {
                        uiIntensiveViewBinding.notificationFragmentNotificationParametersProgressBar.root.hide()
                        uiIntensiveViewBinding.notificationFragmentNotificationLayout.show()
                    }

                    is StatefulData.Success -> {
                        uiIntensiveViewBinding.notificationFragmentNotificationParametersProgressBar.root.hide()
                        uiIntensiveViewBinding.notificationFragmentNotificationLayout.show()
                        notificationStatefulData.data?.let { notification ->
                            updateNotificationData(notification)
                        }
                    }
                }
            })
    }

    /**
     * Fills the header and then rebuilds the conditions list. The header icon is only shown or
     * hidden depending on whether weatherConditionIconUrl is null; the URL itself is loaded into
     * the row icon.
     */
    private fun updateNotificationData(notification: NotificationUIModel) = with(uiIntensiveViewBinding) {

        notificationFragmentNotificationTitle.text = notification.title

        // receivedTime is formatted by convertToTimeAMPMFormat and prefixed with a fixed label.
        notificationFragmentNotificationReceivedTime.text = "Sent at: ${convertToTimeAMPMFormat(notification.receivedTime)}"

        if (notification.weatherConditionIconUrl == null) {
            notificationFragmentNotificationConditionIcon.hide()
        } else {
            notificationFragmentNotificationConditionIcon.show()
        }

        // Clearing first stops repeated Success emissions from stacking duplicate rows, so the
        // container holds exactly one row after each update.
        notificationFragmentNotificationListConditionsContainer.removeAllViews()
        addNotificationConditionItem(root.context, notification)

    }

    private fun addNotificationConditionItem(
        context: Context,
        notificationInstanceItem: NotificationUIModel
    ) = with(uiIntensiveViewBinding) {

        // attachToParent is true, so the row is added to the container right away and no separate
        // addView call is needed.
        val binding = ItemForecastWeatherConditionBinding.inflate(
            layoutInflater,
            notificationFragmentNotificationListConditionsContainer,
            true
        )

        // Only the icon and description of this reused layout are shown for a notification.
        binding.itemForecastWeatherConditionNumericValue.hide()
        binding.itemForecastWeatherConditionColorView.hide()
        binding.chip.hide()

        binding.itemForecastWeatherConditionDescription.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.muli_light
            )
        )

        binding.itemForecastWeatherConditionDescription.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            CONDITION_TEXT_SIZE_DP.toFloat()
        )
        (binding.itemForecastWeatherConditionDescription.layoutParams as ViewGroup.MarginLayoutParams)
            .bottomMargin = context.convertDpToPixels(CONDITION_BOTTOM_MARGIN_DP).toInt()

        binding.itemForecastWeatherConditionIcon.loadImage(notificationInstanceItem.weatherConditionIconUrl)
        // SRC_IN keeps the icon's shape (its alpha) and replaces its colors with blue.
        binding.itemForecastWeatherConditionIcon.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(
                context,
                R.color.blue
            ), PorterDuff.Mode.SRC_IN
        )
        binding.itemForecastWeatherConditionDescription.text =
            notificationInstanceItem.insightDescription

        // Builds InsightMeta from the notification's insight id and name, plus the last location
        // id read from the context.
        binding.root.setOnClickListener {
            val insightId = notificationInstanceItem.insightId
            val insightName = notificationInstanceItem.insightName

            val intent = InsightExplainActivity.getIntent(
                context,
                InsightMeta(
                    insightId = insightId,
                    insightType = InsightType.fromString(insightName),
                    locationId = context.getLastLocationId()
                )
            )
            context.startActivity(intent)

            // The host activity is finished after the insight screen starts, so going back from
            // that screen does not return here.
            requireActivity().finish()
        }

    }

    /**
     * A missing key and a non-string value both end in an IllegalStateException from error().
     */
    private val Bundle.id get() = get(NOTIFICATION_ID_KEY) as? String
        ?: error("The notification id is not populated correctly")
}
