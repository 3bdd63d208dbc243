/*
 * Shows the details of one notification, identified by an id that open() puts in the navigation
 * arguments and that extractArgument copies into the view model before the view exists. Once the
 * view is created, a blank id or a failed or null notification load calls handleBackPress; a
 * successful load fills the static fields. It then starts three further lookups: condition labels
 * built in code, the location with its local time, and the creator's name. Each lookup fills its
 * own part of the screen whenever its data arrives. The location time may need a second, chained
 * timezone lookup when the asset carries no timezone.
 */
package co.cyranex.hypercast.modules.notifications.ui.notification

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import co.cyranex.api.internalBackendApi.notifications.getNotifications.AlertType
import co.cyranex.api.internalBackendApi.notifications.getNotifications.Notification
import co.cyranex.api.internalBackendApi.notifications.getNotifications.NotificationMetadata
import co.cyranex.core.common.UnitSystem
import co.cyranex.core.common.WeatherDataType
import co.cyranex.core.date.HYPTimeZone
import co.cyranex.core.extensions.dpToPx
import co.cyranex.core.extensions.getUnitSystem
import co.cyranex.core.extensions.hide
import co.cyranex.core.logger.LoggerFactory
import co.cyranex.core.logger.error
import co.cyranex.core.statefulLiveDataUtils.getSuccessData
import co.cyranex.hypercast.R
import co.cyranex.hypercast.databinding.FragmentNotificationBinding
import co.cyranex.hypercast.infra.CyraNexFragment
import co.cyranex.hypercast.modules.notifications.di.INotificationInjectable
import co.cyranex.hypercast.utils.getConditionValue
import co.cyranex.hypercast.utils.extensions.getExpectedTimeString
import co.cyranex.hypercast.utils.extensions.convertToTimeAMPMFormat
import co.cyranex.hypercast.utils.extensions.observeOnce
import co.cyranex.hypercast.utils.navigation.NavigationUtils
import co.cyranex.hypmap.assets.interfaces.ISearchableMapAsset
import co.cyranex.statefulLiveData.core.StatefulData
import java.util.Locale
import org.rewedigital.katana.androidx.viewmodel.viewModel

class NotificationFragment : CyraNexFragment(), INotificationInjectable {

    /**
     * Assigned in onCreateView; every method that touches the views relies on that having
     * happened, since reading a lateinit property earlier throws.
     */
    lateinit var viewBinding: FragmentNotificationBinding

    /**
     * Holds the notification id and serves every data source this fragment observes: the
     * notification, the user, the location, the timezone and the user data.
     */
    internal val viewModel: NotificationViewModel by viewModel(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate so the id is already in the view model when onViewCreated checks it;
        // with no arguments or no id key, the id keeps whatever default the view model gives it.
        extractArgument()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentNotificationBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // isBlank also catches an id made only of whitespace, so such an id is rejected before any
        // loading starts.
        if (viewModel.notificationId.isBlank()) {
            LoggerFactory.get.error("NotificationFragment", "Empty notification error")
            handleBackPress()
            return
        }

        setupButtons()
        observeNotification()
    }

    private fun observeNotification() {
        // Only Success and Error are handled; any other StatefulData state is ignored here.
        viewModel.notification.observeOnce(viewLifecycleOwner, { data ->
            when (data) {
                is StatefulData.Success -> showNotificationInformation(data.data)
                is StatefulData.Error -> {
                    LoggerFactory.get.error(
                        "NotificationFragment",
                        "Got notification error for id [${viewModel.notificationId}] - ${data.throwable}"
                    )
                    handleBackPress()
                }
                else -> Unit
            }
        })
    }

    private fun showNotificationInformation(notification: Notification?) {
        // A Success that carries null data is handled like an error: it is logged and
        // handleBackPress is called.
        if (notification == null) {
            LoggerFactory.get.error(
                "NotificationFragment",
                "Null notification error for id [${viewModel.notificationId}]"
            )
            handleBackPress()
            return
        }
        viewBinding.apply {
            notificationFragmentReceivedTime.text =
                getString(
                    R.string.notifications_receivedat,
                    notification.notificationTime.convertToTimeAMPMFormat()
                )
            notificationFragmentTitle.text = notification.title
            // The severity's color resource is resolved to a color int and applied as a
            // single-state tint.
            notificationFragmentInsightSeverityColor.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    root.context,
                    notification.metadata.insightSeverity.color
                )
            )
            notificationFragmentInsightName.text = notification.metadata.insightName
            notificationFragmentComments.text = notification.description
            // No timeZone is passed here, unlike in showLocationTime, which passes the location's
            // zone for the same time string.
            notificationFragmentMyTime.text =
                notification.metadata.getExpectedTimeString(
                    notificationTime = notification.notificationTime,
                    includeDate = true,
                    context = context
                )
            // These three start independent lookups; their results can arrive in any order because
            // each one writes to different views.
            showConditionInformation(notification.metadata)
            showLocationInformation(notification)
            showCreatorUserInformation(notification)
        }
        // Reached only after the views are filled, so error and null paths never mark the
        // notification as read.
        viewModel.markNotificationAsRead()
    }

    private fun showCreatorUserInformation(notification: Notification) {
        // If the user comes back null, the name is not set and its loader stays visible.
        viewModel.getOrganizationUser(notification.metadata.creatorId)
            .observeOnce(viewLifecycleOwner, { user ->
                user ?: return@observeOnce
                viewBinding.apply {
                    notificationFragmentCreatedBy.text =
                        "${user.firstName} ${user.lastName}"
                    notificationFragmentCreatedByLoader.hide()
                }
            })
    }

    private fun showConditionInformation(metadata: NotificationMetadata) {
        metadata.triggeredConditions.forEach { condition ->
            // Skips any condition with an unknown weather data type
            val weatherDataType: WeatherDataType =
                WeatherDataType.getByApiName(condition.name) ?: return@forEach
            val conditionName = weatherDataType.displayName
            val conditionValue = condition.getConditionValue(
                weatherDataType = weatherDataType,
                unitSystem = userUnitSystem,
                "NotificationFragment"
            )
            // Used as an expression, so the when must cover every AlertType; Prior gives the
            // "expected to be" wording and Start or End give the "is now" wording.
            val conditionLabel = when (metadata.type) {
                AlertType.Prior -> {
                    getString(R.string.notifications_isexpectedtobe, conditionName, conditionValue)
                }
                AlertType.Start, AlertType.End -> {
                    getString(R.string.notifications_isnow, conditionName, conditionValue)
                }
            }
            // Each call appends one more view to the conditions layout. Skipped conditions add no
            // view.
            createConditionTextView(conditionLabel)
        }

    }

    /**
     * Builds the label styled in code: black 14dp text in the muli_regular font. It spans the
     * parent's width with a 6dp bottom margin, so stacked labels are spaced apart.
     */
    private fun createConditionTextView(conditionLabel: String) {
        val textView = TextView(context)
        textView.text = conditionLabel
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.black))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
        textView.typeface = ResourcesCompat.getFont(textView.context, R.font.muli_regular)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(0, 0, 0, 6.dpToPx())
        textView.layoutParams = layoutParams
        viewBinding.notificationFragmentConditionsLayout.addView(textView)
    }

    /**
     * Computed again on every read: it uses the unit system from the user data if that data is in
     * a success state, otherwise it uses the one derived from the device's default locale.
     */
    private val userUnitSystem: UnitSystem
        get() {
            return viewModel.userData.getSuccessData()?.unitSystem
                ?: Locale.getDefault().getUnitSystem()
        }

    private fun showLocationInformation(notification: Notification) {
        viewModel.getNotificationLocation(notification.metadata.locationId)
            .observeOnce(viewLifecycleOwner, { data ->
                when (data) {
                    is StatefulData.Success -> {
                        // A null asset stops here, so the location name, the location time and the
                        // map button's click listener are all left unset.
                        val locationAsset = data.data ?: return@observeOnce
                        setLocationTime(locationAsset, notification)
                        viewBinding.apply {
                            notificationFragmentLocationName.text = locationAsset.location.name
                            // On click, the asset is stored as selected, this screen is popped and
                            // the main navigation destination is opened. setLaunchSingleTop(true)
                            // reuses that destination if it is already on top instead of stacking
                            // a copy.
                            notificationFragmentViewOnMapButton.setOnClickListener {
                                viewModel.setLocationAsSelected(locationAsset)

                                findNavController().apply {
                                    popBackStack()
                                    navigate(
                                        R.id.mainNavigationFragment,
                                        null,
                                        NavOptions.Builder().setLaunchSingleTop(true).build()
                                    )
                                }
                            }
                        }
                    }
                    else -> Unit
                }
            })
    }

    /**
     * Takes the fast path when the asset already has a timezone; otherwise it asks the view model
     * for one. If that lookup yields no timezone or does not succeed, the location time loader
     * stays visible.
     */
    internal fun setLocationTime(
        notificationLocation: ISearchableMapAsset,
        notification: Notification
    ) {
        val locationTimezone: HYPTimeZone? = notificationLocation.location.timezone
        if (locationTimezone != null) {
            showLocationTime(notification, locationTimezone)
            return
        }
        viewModel.getLocationTimezone(notificationLocation)
            .observeOnce(viewLifecycleOwner, { data ->
                when (data) {
                    is StatefulData.Success -> {
                        data.data?.let { showLocationTime(notification, it) }
                    }
                    else -> Unit
                }
            })
    }

    private fun showLocationTime(notification: Notification, locationTimezone: HYPTimeZone) {
        viewBinding.apply {
            notificationFragmentLocationTime.text =
                notification.metadata.getExpectedTimeString(
                    notificationTime = notification.notificationTime,
                    includeDate = true,
                    context = context,
                    timeZone = locationTimezone.timezone
                )
            // The loader is hidden only after the time text has been set, on both the direct path
            // and the chained path.
            notificationFragmentLocationTimeLoader.hide()
        }
    }

    private fun setupButtons() {
        viewBinding.apply {
            notificationFragmentBackButton.setOnClickListener {
                handleBackPress()
            }
        }
    }

    private fun extractArgument() {
        // Does nothing when arguments are null or the key is missing.
        arguments?.apply {
            getString(ARGUMENT_ID)?.let {
                viewModel.notificationId = it
            }
        }
    }

    companion object {
        /**
         * Used both to write the id in open and to read it back in extractArgument, so the two
         * cannot drift apart.
         */
        private const val ARGUMENT_ID = "notificationId"

        /**
         * Navigates the host fragment's NavController to this destination with the id bundled
         * under ARGUMENT_ID, using the shared slide-from-right options.
         */
        fun open(
            hostFragment: Fragment,
            notificationId: String
        ) {
            val bundle = bundleOf(
                ARGUMENT_ID to notificationId
            )
            NavHostFragment.findNavController(hostFragment).navigate(
                R.id.notificationFragment,
                bundle,
                NavigationUtils.slideFromRightNavOptions
            )
        }
    }
}
