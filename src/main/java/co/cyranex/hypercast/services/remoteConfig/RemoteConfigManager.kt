/*
 * Wraps Firebase Remote Config in a singleton object. On first access it applies fetch settings
 * and in-app XML defaults. It then exposes the minimum app build from the active config, and turns
 * a fetch-and-activate task into observable stateful LiveData.
 */
package co.cyranex.hypercast.services.remoteConfig

import androidx.lifecycle.LiveData

import co.cyranex.hypercast.R
import co.cyranex.statefulLiveData.core.StatefulData
import co.cyranex.statefulLiveData.googleTasks.toStatefulLiveData

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

private const val MINIMUM_APP_BUILD_KEY = "minimum_app_build"
/**
 * 1,800 seconds is 30 minutes; fetches requested sooner are answered from the cached config.
 */
private const val REMOTE_CONFIG_MIN_FETCH_INTERVAL_SECONDS = 1_800L

object RemoteConfigManager {
    /**
     * Read from the active values on every access, so it only changes after an activation; until
     * then it comes from the XML defaults, or zero if the key is absent.
     */
    val minimumAppBuild: Long
        get() = FirebaseRemoteConfig.getInstance().getLong(MINIMUM_APP_BUILD_KEY)

    /**
     * Runs once, when the object is first referenced, so settings and defaults are requested
     * before any fetch made through it.
     */
    init {
        initializeRemoteConfig()
    }

    fun fetchAndActivateRemoteConfig(): LiveData<StatefulData<Boolean>> {
        // The task's Boolean is true only when newly fetched values were activated.
        val task = FirebaseRemoteConfig.getInstance().fetchAndActivate()
        return task.toStatefulLiveData()
    }

    private fun initializeRemoteConfig() {
        FirebaseRemoteConfig.getInstance().apply {
            setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false)
                    .setMinimumFetchIntervalInSeconds(REMOTE_CONFIG_MIN_FETCH_INTERVAL_SECONDS)
                    .build()
            )
            setDefaultsAsync(R.xml.remote_config_defaults)
        }
    }
}
