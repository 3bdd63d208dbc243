/*
 * Keeps the map asset whose weather is shown, restores it from persistence on construction and
 * saves it after each change. Selecting an asset sends a weather descriptor request to the data
 * store; selectedAssetWeatherData observes that descriptor's shared key, casts values to
 * SelectableAssetWeatherData and, for each one, sets the process default time zone, requests METAR
 * for the nearest airport and substitutes the currently selected asset. selectedAssetMetarData
 * follows the nearest airport of each weather value and switches to that airport's METAR entry in
 * the data store, or to an error when there is no airport.
 */
package co.cyranex.hypercast.services.locations.data

import co.cyranex.core.common.Coordinate
import co.cyranex.hypmap.assets.concretes.PointMapAsset

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import co.cyranex.api.internalBackendApi.aviation.HYPAirport
import co.cyranex.api.internalBackendApi.users.effectiveFeatures.FeatureNotFoundException
import co.cyranex.core.concurrent.ConcurrentEventHandler
import co.cyranex.core.concurrent.launchAndForget
import co.cyranex.core.logger.LoggerFactory
import co.cyranex.core.logger.error
import co.cyranex.core.models.privateApi.metar.HYPMetar
import co.cyranex.datastore.IDataStore
import co.cyranex.hypercast.services.appScopeProvider.IAppScopeProvider
import co.cyranex.hypercast.services.locations.domain.ISelectedAssetWeatherDataRepository
import co.cyranex.hypercast.services.locations.domain.SelectableAssetWeatherData
import co.cyranex.hypmap.assets.interfaces.ISelectableMapAsset
import co.cyranex.hypmap.assets.interfaces.globalUniqueId
import co.cyranex.persistence.dataPersistor.IDataPersistor
import co.cyranex.statefulLiveData.core.StatefulData
import co.cyranex.statefulLiveData.core.StatefulLiveDataTypeMismatchException
import co.cyranex.statefulLiveData.core.map
import co.cyranex.statefulLiveData.core.mutableStatefulLiveDataOf
import co.cyranex.statefulLiveData.core.putData
import co.cyranex.statefulLiveData.core.putError
import co.cyranex.statefulLiveData.core.putLoading
import co.cyranex.statefulLiveData.core.switchMap

import java.util.TimeZone

import kotlinx.coroutines.runBlocking

/**
 * Persistence key for specifying selected map asset
 */
private const val SELECTED_ASSET_PERSISTENCE_KEY = "SelectedAssetPersistenceKey"

/**
 * Log tag of this class
 */
private const val TAG = "SelectedAssetWeatherDataRepository"

/**
 * Fallback asset at Coordinate.DEFAULT, used when nothing is persisted or reading persistence
 * throws.
 */
internal val DEFAULT_COORDINATE = PointMapAsset(
    Coordinate.DEFAULT,
    "Example HQ"
)

class SelectedAssetWeatherDataRepository(private val dataStore: IDataStore,
                                         private val dataPersistor: IDataPersistor,
                                         private val selectableMapAssetWeatherDataDescriptorProvider: SelectableMapAssetWeatherDataDescriptorProvider,
                                         private val metarDataDescriptorProvider: IMetarDataDescriptorProvider,
                                         private val appScopeProvider: IAppScopeProvider) : ISelectedAssetWeatherDataRepository {
    // region Properties

    private var selectedAsset: ISelectableMapAsset = getInitialSelectedAssetFromPersistor()
    // The map callback has side effects on every value it receives, so the time zone change and
    // METAR request repeat each time weather data arrives. The asset in the output is
    // selectedAsset as of that moment, not necessarily the one the request was made for.
    override val selectedAssetWeatherData: LiveData<StatefulData<SelectableAssetWeatherData>> =
            dataStore
                    .observeAnyData(SelectableMapAssetWeatherDataDescriptor.dataStoreKey)
                    .asCastedStatefulLiveData<Any, SelectableAssetWeatherData>()
                    .map { onWeatherDataReceived(it); updateSelectedAsset(it, selectedAsset) }
    // switchMap drops the previous airport's METAR source whenever a new weather value arrives.
    override val selectedAssetMetarData: LiveData<StatefulData<HYPMetar>> =
            selectedAssetWeatherData
                    .switchMap { switchMapMetarData(it.weatherData.nearestAirport) }

    // endregion


    private fun updateSelectedAsset(selectableAssetWeatherData: SelectableAssetWeatherData, selectedAsset: ISelectableMapAsset) =
            SelectableAssetWeatherData(selectableAssetWeatherData.weatherData, selectedAsset, selectableAssetWeatherData.requestDate)


    // region Methods

    override fun setSelectedAsset(newAsset: ISelectableMapAsset) {
        // Assigned first because loading and saving both read selectedAsset; this order makes both
        // use newAsset.
        selectedAsset = newAsset
        loadSelectedAssetWeatherData()
        // Saving runs asynchronously and reads selectedAsset when it executes, so after two quick
        // selections it may store the later one.
        saveSelectedAssetToPersistor()
    }

    override fun loadSelectedAssetWeatherData() {
        loadWeatherLocationData(selectedAsset)
    }

    // runBlocking blocks the constructing thread until persistence answers; any throwable is
    // logged and replaced with DEFAULT_COORDINATE, so construction does not fail on an unreadable
    // stored value.
    private fun getInitialSelectedAssetFromPersistor(): ISelectableMapAsset =
            runBlocking {
                try {
                    getSelectedAssetFromPersistor()
                } catch (ex: Throwable) {
                    LoggerFactory.get.error(tag = TAG, message = "An exception has occurred while getting selected asset from persistence - $ex")
                    DEFAULT_COORDINATE
                }
            }


    // The airport is null when the session lacks the METAR feature or the API found none;
    // observers then get an immediate FeatureNotFoundException error instead of waiting.
    private fun switchMapMetarData(nearestAirport: HYPAirport?): LiveData<StatefulData<HYPMetar>> =
            if (nearestAirport != null) {
                dataStore
                        .observeAnyData(MetarDataDescriptor.getDataStoreKey(nearestAirport))
                        .asCastedStatefulLiveData<Any, HYPMetar>()
            } else
                mutableStatefulLiveDataOf(StatefulData.Error(FeatureNotFoundException("Metar")))

    //endregion


    // region Private/Internal Methods

    // Re-emits the source data as T, reporting a type mismatch when the received data is of another type
    private inline fun <S, reified T : Any> LiveData<StatefulData<S>>.asCastedStatefulLiveData(): LiveData<StatefulData<T>> =
            Transformations.switchMap(this) {
                // A fresh MutableLiveData is made for each source value: Success with data that is
                // not T becomes a StatefulLiveDataTypeMismatchException error, Loading keeps its
                // loading data and Error passes its throwable on. The function is inline with a
                // reified T so that the is check and T::class work at runtime.
                val mutableLiveData = MutableLiveData<StatefulData<T>>()
                when (it) {
                    is StatefulData.Success ->
                        if (it.data is T) mutableLiveData.putData(it.data as T)
                        else mutableLiveData.putError(StatefulLiveDataTypeMismatchException(T::class.java, it.data))
                    is StatefulData.Loading -> mutableLiveData.putLoading { it.loadingData }
                    is StatefulData.Error -> mutableLiveData.putError(it.throwable)
                }
                mutableLiveData
            }


    // Uses the same key string as the save, and a missing stored value gives DEFAULT_COORDINATE.
    private suspend fun getSelectedAssetFromPersistor() =
            dataPersistor
                    .defaultPersistor
                    .getInterface(ISelectableMapAsset::class.java, "SelectedAssetPersistenceKey") ?: DEFAULT_COORDINATE


    // Failures while saving are only logged, together with the asset's global unique ID.
    private fun saveSelectedAssetToPersistor() {
        appScopeProvider
                .appScope
                .launchAndForget(ConcurrentEventHandler { _, ex ->
                    LoggerFactory.get.error(tag = TAG, message = "An exception has occurred while saving selected asset to persistence [${selectedAsset.globalUniqueId}] - $ex")
                }) {
                    dataPersistor
                            .defaultPersistor
                            .saveInterface(selectedAsset, "SelectedAssetPersistenceKey")
                }
    }


    private fun loadWeatherLocationData(selectableMapAsset: ISelectableMapAsset) {
        // The loading function ignores its argument and returns the asset, so loading states carry
        // the asset being fetched.
        dataStore.requestData(selectableMapAssetWeatherDataDescriptorProvider.get(selectableMapAsset, { selectableMapAsset }))
    }

    private fun onWeatherDataReceived(selectableAssetWeatherData: SelectableAssetWeatherData) {
        setTimeZone(selectableAssetWeatherData)
        selectableAssetWeatherData.weatherData.nearestAirport?.let {
            loadMetar(it)
        }
    }

    private fun loadMetar(nearestAirport: HYPAirport) {
        dataStore.requestData(metarDataDescriptorProvider.get(nearestAirport))
    }

    // TimeZone.setDefault changes the default for the whole JVM process, affecting every later use
    // of the default time zone; nothing changes while the asset's location has no time zone, which
    // the weather request sets before building its result.
    private fun setTimeZone(selectableAssetWeatherData: SelectableAssetWeatherData) {
        selectableAssetWeatherData.asset.location.timezone?.let {
            TimeZone.setDefault(it.timezone)
        }
    }

    // endregion


    companion object {
        private const val TAG = "SelectedAssetWeatherDataRepository"
    }
}
