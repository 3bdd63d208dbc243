// The place list that the Places stand-in (PlacesClient) answers from: a few cities, regions and businesses.
package com.google.android.libraries.places.api

import com.google.android.libraries.places.api.model.TypeFilter

object PlaceList {

    class Entry(val id: String, val name: String, val address: String, val latitude: Double, val longitude: Double, val type: TypeFilter)

    /**
     * Autocomplete and fetchPlace in this stub search only these sixteen fixed entries, unlike the
     * Places SDK, which asks the Places service and can return any place it knows.
     */
    val places = listOf(
        Entry("place-paris", "Paris", "Paris, France", 48.8566, 2.3522, TypeFilter.GEOCODE),
        Entry("place-london", "London", "London, UK", 51.5074, -0.1278, TypeFilter.GEOCODE),
        Entry("place-new-york", "New York", "New York, NY, USA", 40.7128, -74.0060, TypeFilter.GEOCODE),
        Entry("place-newark", "Newark", "Newark, NJ, USA", 40.7357, -74.1724, TypeFilter.GEOCODE),
        Entry("place-new-orleans", "New Orleans", "New Orleans, LA, USA", 29.9511, -90.0715, TypeFilter.GEOCODE),
        Entry("place-chicago", "Chicago", "Chicago, IL, USA", 41.8781, -87.6298, TypeFilter.GEOCODE),
        Entry("place-denver", "Denver", "Denver, CO, USA", 39.7392, -104.9903, TypeFilter.GEOCODE),
        Entry("place-miami", "Miami", "Miami, FL, USA", 25.7617, -80.1918, TypeFilter.GEOCODE),
        Entry("place-tel-aviv", "Tel Aviv", "Tel Aviv-Yafo, Israel", 32.0853, 34.7818, TypeFilter.GEOCODE),
        Entry("place-berlin", "Berlin", "Berlin, Germany", 52.5200, 13.4050, TypeFilter.GEOCODE),
        Entry("place-tokyo", "Tokyo", "Tokyo, Japan", 35.6762, 139.6503, TypeFilter.GEOCODE),
        Entry("place-sydney", "Sydney", "Sydney NSW, Australia", -33.8688, 151.2093, TypeFilter.GEOCODE),
        Entry("place-bavaria", "Bavaria", "Bavaria, Germany", 48.7904, 11.4979, TypeFilter.GEOCODE),
        Entry("place-texas", "Texas", "Texas, USA", 31.9686, -99.9018, TypeFilter.GEOCODE),
        Entry("place-paris-cafe", "Paris Cafe", "12 Main St, Chicago, IL, USA", 41.8800, -87.6300, TypeFilter.ESTABLISHMENT),
        Entry("place-london-stadium", "London Stadium", "Queen Elizabeth Olympic Park, London, UK", 51.5387, -0.0166, TypeFilter.ESTABLISHMENT)
    )
}
