/*
 * Gives the search view-model factory a distinct type for injection.
 */
package co.cyranex.hypercast.modules.search.ui

import androidx.lifecycle.ViewModelProvider

interface ISearchViewModelFactory : ViewModelProvider.Factory
