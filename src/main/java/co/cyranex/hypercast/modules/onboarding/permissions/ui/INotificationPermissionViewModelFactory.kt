/*
 * Gives the notification permission view model factory its own type, so the injector can bind and
 * inject it.
 */
package co.cyranex.hypercast.modules.onboarding.permissions.ui

import androidx.lifecycle.ViewModelProvider

interface INotificationPermissionViewModelFactory : ViewModelProvider.Factory
