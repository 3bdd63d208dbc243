/*
 * Gathers string name constants in one object; because each is const val, its value is inlined
 * where it is used, so callers must be recompiled after a change.
 */
package co.cyranex.hypercast.infra.di

object ModuleName {
    /**
     * Each value is its constant's name in PascalCase, and no two values repeat; keep both true
     * when adding names.
     */
    const val APP = "App"
    const val MAP = "Map"
    const val SEARCH = "Search"
    const val SCOPE_PROVIDER = "ScopeProvider"
    const val DATA_PERSISTOR = "DataPersistor"
    const val APP_SCOPE_PROVIDER = "AppScopeProvider"
    const val APP_CONTEXT_PROVIDER = "AppContextProvider"
    const val DAILY_FORECAST = "DailyForecast"
    const val ROOT = "Root"
    const val NOTIFICATION = "Notification"

    const val FORECAST_DETAILS = "ForecastDetails"
    const val MAIN_NAVIGATION_FRAGMENT = "MainNavigationFragment"
    const val MAIN_NAVIGATION_TOOLBAR = "MainNavigationToolbar"
    const val NOTIFICATION_PERMISSION = "NotificationPermission"
    const val NOTIFICATIONS_SETTINGS = "NotificationsSettings"
    const val LEGACY_ALERTS_SETTINGS = "LegacyAlertsSettings"
    const val LEGACY_ALERTS = "LegacyAlerts"
    const val NOTIFICATION_LIST = "NotificationList"
    const val LOGIN = "Login"
}
