/*
 * Insight severity levels parsed by Gson from lower-case wire strings, each tied to a color
 * resource.
 */
package co.cyranex.api.internalBackendApi.notifications.getNotifications

import co.cyranex.api.R
import com.google.gson.annotations.SerializedName

enum class InsightSeverity {
    @SerializedName("unknown")
    Unknown,
    @SerializedName("minor")
    Minor,
    @SerializedName("moderate")
    Moderate,
    @SerializedName("severe")
    Severe,
    @SerializedName("extreme")
    Extreme;

    /**
     * Gives an R.color resource id, not a resolved color value; the exhaustive when forces any new
     * constant to get a color.
     */
    val color: Int get() {
        return when (this) {
            Unknown -> R.color.insight_severity_unknown
            Minor -> R.color.insight_severity_minor
            Moderate -> R.color.insight_severity_moderate
            Severe -> R.color.insight_severity_severe
            Extreme -> R.color.insight_severity_extreme
        }
    }
}
