/*
 * Displayable assets that add an image resource for the selected state.
 */
package co.cyranex.hypmap.assets.interfaces

interface ISelectableMapAsset : IDisplayableMapAsset {
    val selectedImageResource: Int
}
