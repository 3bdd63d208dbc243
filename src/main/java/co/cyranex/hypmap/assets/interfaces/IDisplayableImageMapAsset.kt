/*
 * Adds an image resource ID for drawing a displayable asset.
 */
package co.cyranex.hypmap.assets.interfaces

interface IDisplayableImageMapAsset : IDisplayableMapAsset {
    val imageResource: Int
}
