/*
 * Builds view models by reflection: create looks up a public constructor on the requested class
 * that takes the four use case interfaces in this exact order, then invokes it with the stored
 * instances.
 */
package co.cyranex.hypercast.modules.search.ui

import androidx.lifecycle.ViewModel
import co.cyranex.hypercast.modules.search.domain.ISearchLocationsUseCase
import co.cyranex.hypercast.services.devicelocation.domain.IDeviceLocationUseCase
import co.cyranex.hypercast.services.locations.domain.ISelectedAssetUseCase
import co.cyranex.hypercast.services.userData.domain.IUserDataUseCase

internal class SearchViewModelFactory(
    private val userDataUseCase: IUserDataUseCase,
    private val selectedAssetUseCase: ISelectedAssetUseCase,
    private val deviceLocationUseCase: IDeviceLocationUseCase,
    private val searchLocationsUseCase: ISearchLocationsUseCase
) : ISearchViewModelFactory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // getConstructor throws NoSuchMethodException when the requested class has no public
        // constructor with exactly these parameter types in this order, so only classes shaped
        // like SearchViewModel can be created.
        val constructor = modelClass.getConstructor(
            IUserDataUseCase::class.java,
            ISelectedAssetUseCase::class.java,
            IDeviceLocationUseCase::class.java,
            ISearchLocationsUseCase::class.java
        )
        return constructor.newInstance(
            userDataUseCase,
            selectedAssetUseCase,
            deviceLocationUseCase,
            searchLocationsUseCase
        )
    }
}
