/*
 * Marks selectable assets that can set weather data, with no extra members.
 */
package co.cyranex.hypmap.assets.interfaces

interface ISettingWeatherDataMapAsset : ISelectableMapAsset
