/*
 * Lets the login ViewModel factory be bound and injected by its interface.
 */
package co.cyranex.hypercast.modules.login.ui

import androidx.lifecycle.ViewModelProvider

interface ILoginViewModelFactory : ViewModelProvider.Factory
