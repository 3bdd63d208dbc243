// Stand-in for the Places SDK's AutocompletePrediction: a place id with its primary text (the place's name);
// the given style is applied to the part that matched the query.
package com.google.android.libraries.places.api.model

import android.text.SpannableString
import android.text.Spanned
import android.text.style.CharacterStyle

class AutocompletePrediction(
    val placeId: String,
    private val primaryText: String,
    private val matchStart: Int,
    private val matchLength: Int
) {

    fun getPrimaryText(matchStyle: CharacterStyle?): SpannableString {
        val spannable = SpannableString(primaryText)
        if (matchStyle != null && matchLength > 0) {
            spannable.setSpan(matchStyle, matchStart, matchStart + matchLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}
