/*
 * Marks map assets that can be displayed and adds no members.
 */
package co.cyranex.hypmap.assets.interfaces

interface IDisplayableMapAsset : IMapAsset
