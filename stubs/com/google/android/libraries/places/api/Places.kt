// Stand-in for the Places SDK entry point: process-wide initialisation with an API key, then clients.
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.libraries.places.api.net.PlacesClient

object Places {

    private var apiKey: String? = null

    @JvmStatic
    @Synchronized
    fun initialize(context: Context, apiKey: String) {
        require(apiKey.isNotBlank()) { "Places needs a non-empty API key" }
        this.apiKey = apiKey
    }

    @JvmStatic
    @Synchronized
    fun isInitialized() = apiKey != null

    @JvmStatic
    @Synchronized
    fun createClient(context: Context): PlacesClient {
        check(isInitialized()) { "Places must be initialized first" }
        return PlacesClient()
    }
}
