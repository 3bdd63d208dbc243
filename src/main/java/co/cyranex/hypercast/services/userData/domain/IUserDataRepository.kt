/*
 * Declares observable stateful LiveData for a user's data and saved map locations, plus a
 * loadUserData call returning nothing.
 */
package co.cyranex.hypercast.services.userData.domain

import androidx.lifecycle.LiveData
import co.cyranex.hypmap.assets.interfaces.ISearchableMapAsset
import co.cyranex.statefulLiveData.core.StatefulData

interface IUserDataRepository {
    val userData: LiveData<StatefulData<UserData>>
    val userSavedLocations: LiveData<StatefulData<List<ISearchableMapAsset>>>

    fun loadUserData()
}
