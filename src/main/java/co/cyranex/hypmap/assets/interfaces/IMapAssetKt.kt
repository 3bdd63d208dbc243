/*
 * equalsTo compares assets by globalUniqueId, which is the type text, an underscore, then the ID.
 */
@file:JvmName("IMapAssetKt")

package co.cyranex.hypmap.assets.interfaces

fun IMapAsset.equalsTo(other: IMapAsset) = this.globalUniqueId == other.globalUniqueId

val IMapAsset.globalUniqueId: String get() = "${type}_$id"
