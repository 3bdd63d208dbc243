// Stand-in for the Places SDK's TypeFilter: which kinds of place an autocomplete query may return.
package com.google.android.libraries.places.api.model

enum class TypeFilter {
    /** Geographic results (cities, regions, addresses), no businesses. */
    GEOCODE,
    ESTABLISHMENT
}
