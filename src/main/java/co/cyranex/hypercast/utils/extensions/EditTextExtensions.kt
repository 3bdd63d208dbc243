/*
 * Adds a listener that passes the edited text to a callback after each change.
 */
package co.cyranex.hypercast.utils.extensions

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Every call adds another watcher and none are removed, so calling it twice runs both callbacks.
 */
fun EditText.onChange(afterTextChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // A null Editable becomes the string "null" through Kotlin's nullable toString.
            afterTextChanged.invoke(editable.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    })
}
