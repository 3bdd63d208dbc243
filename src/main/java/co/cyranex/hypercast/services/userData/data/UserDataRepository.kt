/*
 * Keeps one stream of UserData that is seeded from a persisted copy and then fed by the data
 * store. When the repository is built, it reads the persisted copy synchronously and, if one is
 * found, emits it first. After that, each value the data store emits under UserDataDescriptor's
 * key is type-checked, forwarded, and, on success, written back to persistence in the app scope.
 * userSavedLocations is derived from userData, and loadUserData starts the fetch that drives new
 * emissions.
 */
package co.cyranex.hypercast.services.userData.data

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import co.cyranex.core.concurrent.ConcurrentEventHandler
import co.cyranex.core.concurrent.launchAndForget
import co.cyranex.core.logger.LoggerFactory
import co.cyranex.core.logger.error
import co.cyranex.datastore.IDataStore
import co.cyranex.hypercast.services.appScopeProvider.IAppScopeProvider
import co.cyranex.hypercast.services.userData.domain.IUserDataRepository
import co.cyranex.hypercast.services.userData.domain.UserData
import co.cyranex.hypmap.assets.interfaces.ISearchableMapAsset
import co.cyranex.persistence.dataPersistor.IDataPersistor
import co.cyranex.statefulLiveData.core.StatefulData
import co.cyranex.statefulLiveData.core.StatefulLiveDataTypeMismatchException
import co.cyranex.statefulLiveData.core.putData
import co.cyranex.statefulLiveData.core.putError
import co.cyranex.statefulLiveData.core.putLoading
import co.cyranex.statefulLiveData.core.putValue
import kotlinx.coroutines.runBlocking

private const val TAG = "UserDataRepository"
private const val USER_DATA_PERSISTENCE_KEY = "UserDataPersistenceKey"

class UserDataRepository(
    private val dataStore: IDataStore,
    private val userDataDescriptorProvider: UserDataDescriptorProvider,
    private val dataPersistor: IDataPersistor,
    private val appScopeProvider: IAppScopeProvider,
) : IUserDataRepository {

    /**
     * Property initializers run in declaration order, so this value is ready when userData's apply
     * block reads it. It blocks the constructing thread on the persistor.
     */
    private val initialUserData: StatefulData<UserData> = getInitialUserDataFromPersistor()

    override val userData = MediatorLiveData<StatefulData<UserData>>().apply {
        // Only a Success is pushed. When nothing is persisted, observers see no value until the
        // data store emits.
        if (initialUserData is StatefulData.Success) {
            putValue(initialUserData)
        }
        // Maps the untyped data store stream to a typed UserData stream
        val observedUserData = Transformations.switchMap(dataStore.observeAnyData(UserDataDescriptor.dataStoreKey)) { anyData ->
            val mutableLiveData = MutableLiveData<StatefulData<UserData>>()
            // switchMap builds a fresh LiveData for each store emission, so only the latest mapped
            // value is forwarded.
            when (anyData) {
                is StatefulData.Success -> {
                    // A successful value of the wrong type is turned into an error carrying the
                    // mismatched data, instead of failing on a cast.
                    if (anyData.data is UserData) {
                        mutableLiveData.putData(anyData.data as UserData)
                    } else {
                        mutableLiveData.putError(StatefulLiveDataTypeMismatchException(UserData::class.java, anyData.data))
                    }
                }
                is StatefulData.Loading -> mutableLiveData.putLoading { anyData.loadingData }
                is StatefulData.Error -> mutableLiveData.putError(anyData.throwable)
            }
            mutableLiveData
        }
        // MediatorLiveData only listens to its sources while it has active observers, so store
        // updates are forwarded and saved only while userData or userSavedLocations is observed.
        addSource(observedUserData) { statefulData ->
            putValue(statefulData)

            if (statefulData is StatefulData.Success) {
                // Each success overwrites the persisted copy, which becomes initialUserData the
                // next time the repository is built.
                saveUserDataToPersistor(statefulData.data)
            }
        }
    }

    /**
     * Loading is re-emitted without the loading payload, and errors pass through with the same
     * throwable.
     */
    override val userSavedLocations = MediatorLiveData<StatefulData<List<ISearchableMapAsset>>>().apply {
        addSource(userData) { statefulData ->
            when (statefulData) {
                is StatefulData.Success -> putData(statefulData.data.savedLocations)
                is StatefulData.Loading -> putLoading()
                is StatefulData.Error -> putError(statefulData.throwable)
            }
        }
    }

    override fun loadUserData() {
        // Nothing is returned here; the result arrives through the observeAnyData stream above.
        dataStore.requestData(userDataDescriptorProvider.get())
    }

    private fun getInitialUserDataFromPersistor(): StatefulData<UserData> {
        return runBlocking {
            try {
                getUserDataFromPersistor()?.let {
                    StatefulData.Success(it)
                }
                    ?: StatefulData.Error(Exception("No persisted UserData found"))
            } catch (throwable: Throwable) {
                LoggerFactory.get.error(TAG, "An exception has occurred while getting user data from persistence - $throwable")
                StatefulData.Error(throwable)
            }
        }
    }

    /**
     * Gson restores fields without running the constructor, so the copy is rebuilt through it for
     * the saved locations that its init block makes.
     */
    private suspend fun getUserDataFromPersistor(): UserData? {
        // The key is the same one used by saveUserDataToPersistor.
        return dataPersistor.getDefaultPersistor().get(
            dataType = UserData::class.java,
            persistenceKey = USER_DATA_PERSISTENCE_KEY
        )?.run { UserData(unsortedLocations, unitSystem, meResponse, effectiveFeatures, organizationSettings, userSettings) }
    }

    private fun saveUserDataToPersistor(userData: UserData) {
        // Fire-and-forget: the emission is not held up by the save, and a failed save is only
        // logged, never retried.
        appScopeProvider.appScope.launchAndForget(
            context = ConcurrentEventHandler { _, throwable ->
                LoggerFactory.get.error(TAG, "An exception has occurred while saving user data to persistence - $throwable")
            }
        ) {
            dataPersistor.getDefaultPersistor().save(
                data = userData,
                persistenceKey = USER_DATA_PERSISTENCE_KEY
            )
        }
    }
}
