/*
 * Creates toolbar view models by reflection: the requested class must have a public constructor
 * taking exactly an ISelectedAssetUseCase, which receives the injected use case, or getConstructor
 * throws NoSuchMethodException.
 */
package co.cyranex.hypercast.modules.toolbars.mainNavigationToolbar.ui

import androidx.lifecycle.ViewModel
import co.cyranex.hypercast.services.locations.domain.ISelectedAssetUseCase

class MainNavigationToolbarViewModelFactory(
    private val selectedAssetUseCase: ISelectedAssetUseCase
) : IMainNavigationToolbarViewModelFactory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return modelClass
            .getConstructor(ISelectedAssetUseCase::class.java)
            .newInstance(selectedAssetUseCase)
    }
}
