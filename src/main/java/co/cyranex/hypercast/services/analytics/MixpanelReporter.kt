/*
 * Sends app analytics to Mixpanel through the Mixpanel Android SDK. Predefined reports name each
 * tracked event, and the constants at the end name event properties. The object holds no state of
 * its own: every call gets the MixpanelAPI instance for this token from getInstance, using the
 * application context. User identity, people properties, events and flushing all go through that
 * instance. report builds the event properties by merging a report's default parameters with the
 * parameters passed in at the call site.
 */
package co.cyranex.hypercast.services.analytics

import co.cyranex.hypercast.infra.app.CyraNexApplication

import com.mixpanel.android.mpmetrics.MixpanelAPI

import org.json.JSONObject

/**
 * Tracking mixpanel events for the android app.
 */
object MixpanelReporter {

    /**
     * None of these reports has default parameters, so every property comes from the map passed to
     * report.
     */
    val applicationLoggedIn = AnalyticsReport("Application", "Logged In")
    val applicationLoggedOut = AnalyticsReport("Application", "Logged Out")
    val applicationOpened = AnalyticsReport("Application", "Opened")
    val applicationBackground = AnalyticsReport("Application", "Background")

    val mapViewed = AnalyticsReport("Map", "Viewed")
    val mapZoomed = AnalyticsReport("Map", "Zoomed")
    val mapScrolled = AnalyticsReport("Map", "Scrolled")
    val mapCenterClicked = AnalyticsReport("Map", "Center Clicked")

    val layersPanelOpened = AnalyticsReport("Layers Panel", "Opened")
    val layersPanelClosed = AnalyticsReport("Layers Panel", "Closed")

    val layerOpened = AnalyticsReport("Layer", "Opened")
    val layerClosed = AnalyticsReport("Layer", "Closed")

    val savedLocationSearched = AnalyticsReport("Saved Location", "Searched")
    val savedLocationSelected = AnalyticsReport("Saved Location", "Selected")
    val currentLocationSelected = AnalyticsReport("Current Location", "Selected")
    val pinDropped = AnalyticsReport("Pin", "Dropped")

    val alertReceived = AnalyticsReport("Alert", "Received")

    val timelineZoomed = AnalyticsReport("Timeline", "Zoomed")
    val timelineTimeSelected = AnalyticsReport("Timeline", "Time Selected")
    val timelinePlayStarted = AnalyticsReport("Timeline", "Play Started")
    val timelinePlayStopped = AnalyticsReport("Timeline", "Play Stopped")

    val parameterMenuOpened = AnalyticsReport("Parameter Menu", "Opened")
    val parameterMenuClosed = AnalyticsReport("Parameter Menu", "Closed")

    val metarOpened = AnalyticsReport("METAR", "Opened")
    val metarHelpSelected = AnalyticsReport("METAR Help", "Selected")

    val chatOpened = AnalyticsReport("Chat", "Opened")

    val aboutClicked = AnalyticsReport("About", "Clicked")
    val contactUsClicked = AnalyticsReport("Contact Us", "Clicked")

    val tabbarMapClicked = AnalyticsReport("Tabbar", "Map Clicked")
    val tabbarForecastClicked = AnalyticsReport("Tabbar", "Forecast Clicked")
    val tabbarAlertsClicked = AnalyticsReport("Tabbar", "Alerts Clicked")

    val dailyDryParameterSelected = AnalyticsReport("Forecast", "Dry Parameter Selected")


    /**
     * Calls getInstance early, so the SDK instance already exists before the first event is
     * tracked.
     */
    fun init() {
        getMixpanelInstance() //  Initialize mixpanel instance.
    }

    /**
     * A null identity is ignored. Otherwise the same id is applied to both event tracking and the
     * people profile.
     */
    fun identify(identity: String?) {
        if (identity != null) {
            val instance = getMixpanelInstance()
            instance.identify(identity)
            instance.people.identify(identity)
        }
    }

    fun setPeopleProperty(key: String, value: String) {
        getMixpanelInstance().people.set(key, value)
    }

    /**
     * The report's eventName, for example "Timeline Play Started", becomes the Mixpanel event
     * name.
     */
    fun report(analyticsReport: AnalyticsReport, additionalParameters: Map<AnalyticsParameter, Any?>) {
        getMixpanelInstance().track(analyticsReport.eventName, buildParametersJsonObject(analyticsReport, additionalParameters))
    }

    /**
     * Pushes queued events to Mixpanel immediately instead of waiting for the SDK's own schedule.
     */
    fun finalize() {
        getMixpanelInstance().flush()
    }

    private fun getMixpanelInstance(): MixpanelAPI {
        return MixpanelAPI.getInstance(CyraNexApplication.applicationContext(), MIXPANEL_TOKEN)
    }

    private fun buildParametersJsonObject(
        analyticsReport: AnalyticsReport,
        parameters: Map<AnalyticsParameter, Any?>
    ): JSONObject {
        // Call-site parameters are put second, so they override report defaults of the same name.
        // For example, a default layer_type=radar combined with a call passing layer_type=wind
        // yields wind.
        val properties = HashMap<AnalyticsParameter, Any?>()
        properties.putAll(analyticsReport.additionalParameters)
        properties.putAll(parameters)
        val json = JSONObject()
        for ((key, value) in properties)
            // In org.json, put with a null value removes the key, so null parameters are left out
            // of the event.
            json.put(key.name, value)
        return json
    }

    private const val MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN"


    /**
     * Property names. Because the maps are keyed by AnalyticsParameter, these strings have to be
     * wrapped, as in AnalyticsParameter(ZOOM_LEVEL).
     */
    const val SELECTED_TIME = "selected_time"
    const val LOCATION_NAME = "location_name"
    const val LATITUDE = "latitude"
    const val LONGITUDE = "longitude"
    const val ZOOM_LEVEL = "zoom_level"
    const val LAYER_TYPE = "layer_type"
    const val ALERT_NAME = "alert_name"
    const val START_TIME = "start_time"
    const val STOP_TIME = "stop_time"
    const val DRY_PARAMETER = "dry_parameter"
}
