/*
 * Selectable assets that can be found by search, with their search text and icon.
 */
package co.cyranex.hypmap.assets.interfaces

interface ISearchableMapAsset : ISelectableMapAsset {
    val indexedString: String
    val searchDisplayName: String
    val searchImageResource: Int
}
