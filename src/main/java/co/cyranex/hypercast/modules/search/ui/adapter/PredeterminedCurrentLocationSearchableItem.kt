/*
 * A fixed search row labelled Current Location with its own icon.
 */
package co.cyranex.hypercast.modules.search.ui.adapter

import co.cyranex.hypercast.R

class PredeterminedCurrentLocationSearchableItem : SearchableItem(
    "Current Location",
    R.drawable.ic_current_location_circle
)
