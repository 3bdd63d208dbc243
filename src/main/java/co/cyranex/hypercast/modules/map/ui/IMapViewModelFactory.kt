/*
 * Declares the ViewModelProvider.Factory type the map screen resolves through injection.
 */
package co.cyranex.hypercast.modules.map.ui

import androidx.lifecycle.ViewModelProvider

interface IMapViewModelFactory : ViewModelProvider.Factory
