/*
 * Marks selectable assets that can be removed and adds no members.
 */
package co.cyranex.hypmap.assets.interfaces

interface IRemovableMapAsset : ISelectableMapAsset
