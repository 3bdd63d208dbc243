/*
 * Parses and checks date strings, builds superscript spans, strips spaces, parses colors,
 * URL-decodes, and measures text width in pixels. The date checker is used by the noon conversion
 * to tell a bare date from a full timestamp. The three measuring functions set up a TextView with
 * the given pixel size and font and read its measured width. Nullable receivers return null or
 * false instead of throwing, where the code catches.
 */
package co.cyranex.core.extensions

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.ConfigurationCompat
import com.google.gson.internal.bind.util.ISO8601Utils
import java.net.URLDecoder
import java.nio.charset.Charset
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.max

private const val SPACE = " "

/**
 * Uses the default locale and throws if the text does not match the pattern.
 */
fun String.dateStringToDate(dateFormat: String): Date =
        SimpleDateFormat(dateFormat, Locale.getDefault()).parse(this)

/**
 * The Z in the pattern expects a numeric offset such as +0000, and the first locale of the system
 * configuration is used.
 */
fun String.dateStringToISODate(): Date =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]).parse(this)

fun String?.isDateStringInFormat(dateFormat: String): Boolean {
    val sdf = SimpleDateFormat(dateFormat, Locale.ENGLISH)
    var date: Date? = null
    try {
        date = sdf.parse(this)
        // Formatting the parsed date back and comparing makes the check strict. Text the lenient
        // parser accepts but that would format differently, such as a missing leading zero, is
        // rejected. A null receiver makes parse throw, which also gives false.
        if (this != sdf.format(date))
            date = null
    } catch (ex: Exception) {
    }

    return date != null
}

fun String?.dateIn_yyyy_MM_dd_toMiddleOfDayDate(): Date? = if (this == null) {
    null
} else {
    try {
        ISO8601Utils.parse(this, ParsePosition(0)).also {
            if (isDateStringInFormat("yyyy-MM-dd")) {
                // Only a bare yyyy-MM-dd string is moved to hour 12 in the local time zone, and a
                // full timestamp keeps its parsed time.
                it.hours = 12
            }
        }
    } catch (ex: Exception) {
        null
    }
}

fun String.toSpannableSuperscriptString(resizeProportion: Float) =
    SpannableString(this).apply {
        // Both spans cover the whole string, so all of it is raised and resized.
        setSpan(SuperscriptSpan(), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        setSpan(RelativeSizeSpan(resizeProportion), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

/**
 * Only the space character is removed, while tabs and line breaks stay.
 */
fun String.removeWhiteSpaces(): String = this.replace(SPACE, "")

/**
 * Null or unrecognised color text gives null instead of an exception.
 */
fun String?.tryParseColor(): Int? = try {
    Color.parseColor(this)
} catch (e: Exception) {
    null
}

fun String?.tryParseColorOrDefault(defaultColor: Int): Int = tryParseColor() ?: defaultColor

fun String?.urlDecode(charset: Charset = Charset.forName("UTF-8")): String? = try {
    if (this != null) {
        URLDecoder.decode(this, charset.name())
    } else {
        null
    }
} catch (exception: Exception) {
    null
}

fun String.measureWidthPx(context: Context, textSizePx: Float, fontId: Int): Int {
    val textView = TextView(context).apply {
        setTextSize(
                TypedValue.COMPLEX_UNIT_PX, textSizePx
        )
        typeface = ResourcesCompat.getFont(context, fontId)
        text = this@measureWidthPx
    }
    // UNSPECIFIED specs put no limit on the view, so the width is the text's natural unconstrained
    // width.
    textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    return textView.measuredWidth
}

fun List<String>.measureWidthsPx(context: Context, textSizePx: Float, fontId: Int): List<Int> {
    val textView = TextView(context).apply {
        setTextSize(
                TypedValue.COMPLEX_UNIT_PX, textSizePx
        )
        typeface = ResourcesCompat.getFont(context, fontId)
    }
    // One TextView is reused, and its text is replaced before each measurement, giving one width
    // per string in list order.
    return this.map {
        textView.apply {
            this.text = it
        }.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        textView.measuredWidth
    }
}

fun List<String>.measureMaxWidthPx(context: Context, textSizePx: Float, fontId: Int): Int {
    val textView = TextView(context).apply {
        setTextSize(
                TypedValue.COMPLEX_UNIT_PX, textSizePx
        )
        typeface = ResourcesCompat.getFont(context, fontId)
    }
    // Starts at 0, so an empty list measures 0.
    return this.fold(0) { maxWidth, string ->
        textView.apply {
            this.text = string
        }.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        max(maxWidth, textView.measuredWidth)
    }
}
