/*
 * API endpoint paths and header names, plus one absolute URL for the app config file.
 */
package co.cyranex.hypercast.utils.constants

object NetworkConstants {
    const val APP_CONFIG_URL = "https://app-config.example/appConfig.json"

    const val HeaderKey = "apikey"
    const val AuthKey = "Authorization"

    const val alerts = "users/alerts"
    const val locations = "users/locations"
    const val registerToken = "notification/tokens/register"
    const val session = "users/session"
    const val login = "login?app_id=mobile"
    /**
     * Holds the same query string that login ends with, starting with '?', so it only fits a path
     * that has no query yet.
     */
    const val NEW_API_APP_ID = "?app_id=mobile"

    const val weather = "timeline"
    const val historical = "historical"
    const val nowcast = "nowcast"

    /**
     * The trailing slash means anything appended becomes a further path segment.
     */
    const val metar = "aviation/hub-status/"

    const val mapTiles = "layers/precipitation"
}
