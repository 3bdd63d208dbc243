/*
 * Gives the start screen's view model factory its own type for injection binding.
 */
package co.cyranex.hypercast.modules.root.ui

import androidx.lifecycle.ViewModelProvider

interface IRootViewModelFactory : ViewModelProvider.Factory
