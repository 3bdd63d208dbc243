/*
 * Shows a searchable map asset as a search row, with the asset's own name and icon.
 */
package co.cyranex.hypercast.modules.search.ui.adapter

import co.cyranex.hypmap.assets.interfaces.ISearchableMapAsset

class SearchableMapAssetItem(val searchableAsset: ISearchableMapAsset) :
        SearchableItem(searchableAsset.searchDisplayName, searchableAsset.searchImageResource)
