// Stand-in for the Places SDK's FindAutocompletePredictionsRequest and its response.
package com.google.android.libraries.places.api.net

import com.google.android.gms.tasks.CancellationToken
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.TypeFilter

class FindAutocompletePredictionsRequest private constructor(
    val query: String?,
    val typeFilter: TypeFilter?,
    val cancellationToken: CancellationToken?
) {

    class Builder {
        private var query: String? = null
        private var typeFilter: TypeFilter? = null
        private var cancellationToken: CancellationToken? = null

        fun setQuery(query: String?) = apply { this.query = query }

        fun setTypeFilter(typeFilter: TypeFilter?) = apply { this.typeFilter = typeFilter }

        fun setCancellationToken(cancellationToken: CancellationToken?) = apply { this.cancellationToken = cancellationToken }

        fun build() = FindAutocompletePredictionsRequest(query, typeFilter, cancellationToken)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class FindAutocompletePredictionsResponse(val autocompletePredictions: List<AutocompletePrediction>)
