/*
 * Turns a Places autocomplete prediction into a search row, labelled with the prediction's primary
 * text without styling spans.
 */
package co.cyranex.hypercast.modules.search.ui.adapter

import co.cyranex.hypercast.R
import com.google.android.libraries.places.api.model.AutocompletePrediction

class PlacePredictionSearchableItem(val autocompletePrediction: AutocompletePrediction) :
    SearchableItem(
        autocompletePrediction.getPrimaryText(null).toString(),
        R.drawable.ic_hubs_search
    )
