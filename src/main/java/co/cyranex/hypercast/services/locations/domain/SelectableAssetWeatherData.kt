/*
 * Holds the weather for one selectable asset along with the date it was requested.
 */
package co.cyranex.hypercast.services.locations.domain

import co.cyranex.hypmap.assets.interfaces.ISelectableMapAsset

import java.util.Date

class SelectableAssetWeatherData(
    val weatherData: WeatherData,
    val asset: ISelectableMapAsset,
    val requestDate: Date
)
