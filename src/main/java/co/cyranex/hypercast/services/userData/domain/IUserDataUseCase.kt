/*
 * Use-case contract with the same shape as the repository: stateful LiveData of user data and
 * saved locations, and loadUserData.
 */
package co.cyranex.hypercast.services.userData.domain

import androidx.lifecycle.LiveData
import co.cyranex.hypmap.assets.interfaces.ISearchableMapAsset
import co.cyranex.statefulLiveData.core.StatefulData

interface IUserDataUseCase {
    val userData: LiveData<StatefulData<UserData>>
    val userSavedLocations: LiveData<StatefulData<List<ISearchableMapAsset>>>
    fun loadUserData()
}
