/*
 * Carries a user's unit system and mute settings, where notificationsMuted may be null.
 */
package co.cyranex.api.internalBackendApi.users.settings

import co.cyranex.core.common.UnitSystem

data class SettingsResponse(
    val units: UnitSystem,
    val notificationsMuted: NotificationsMuted?)
