/*
 * Marks the toolbar's view-model factory type so it can be bound for injection.
 */
package co.cyranex.hypercast.modules.toolbars.mainNavigationToolbar.ui

import androidx.lifecycle.ViewModelProvider

interface IMainNavigationToolbarViewModelFactory : ViewModelProvider.Factory
