/*
 * Converts untyped data-store states into typed states for the location LiveData, serving as the
 * repository's switchMap function. Each call returns a fresh MutableLiveData already holding
 * exactly one state. Loading and error states pass through, and a success is checked for its type.
 */
package co.cyranex.hypercast.services.devicelocation.data

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import co.cyranex.hypmap.assets.concretes.CurrentLocationMapAsset
import co.cyranex.statefulLiveData.core.StatefulData
import co.cyranex.statefulLiveData.core.StatefulLiveDataTypeMismatchException
import co.cyranex.statefulLiveData.core.putData
import co.cyranex.statefulLiveData.core.putError
import co.cyranex.statefulLiveData.core.putLoading

object DeviceLocationStateMapper :
    Function<StatefulData<Any>, LiveData<StatefulData<CurrentLocationMapAsset>>> {
    override fun apply(data: StatefulData<Any>): MutableLiveData<StatefulData<CurrentLocationMapAsset>> {
        return MutableLiveData<StatefulData<CurrentLocationMapAsset>>().apply {
            when (data) {
                is StatefulData.Loading -> {
                    this.putLoading { data.loadingData }
                }
                is StatefulData.Success -> {
                    // A success holding anything other than a CurrentLocationMapAsset becomes an
                    // error carrying the expected class and the actual value. This avoids a cast
                    // failure.
                    when (val successData = data.data) {
                        is CurrentLocationMapAsset -> putData(successData)
                        else -> putError(
                            StatefulLiveDataTypeMismatchException(
                                CurrentLocationMapAsset::class.java,
                                successData
                            )
                        )
                    }
                }
                is StatefulData.Error -> putError(data.throwable)
            }
        }
    }
}
