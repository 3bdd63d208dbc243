// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings: the settings the app sets.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(
    val isDeveloperModeEnabled: Boolean,
    val minimumFetchIntervalInSeconds: Long
) {

    class Builder {
        private var developerModeEnabled = false
        private var minimumFetchIntervalInSeconds = 12 * 60 * 60L

        fun setDeveloperModeEnabled(enabled: Boolean) = apply { developerModeEnabled = enabled }

        /**
         * Negative seconds pass unchecked here; Firebase's builder throws
         * IllegalArgumentException.
         */
        fun setMinimumFetchIntervalInSeconds(seconds: Long) = apply { minimumFetchIntervalInSeconds = seconds }

        fun build() = FirebaseRemoteConfigSettings(developerModeEnabled, minimumFetchIntervalInSeconds)
    }
}
