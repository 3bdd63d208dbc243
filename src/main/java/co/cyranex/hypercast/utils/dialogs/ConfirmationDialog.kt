package co.cyranex.hypercast.utils.dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import co.cyranex.hypercast.R

/**
 * Shows a one-button alert dialog and falls back to string resources for a null title or message.
 * Strings are resolved once, at construction; create builds and shows the dialog, and the callback
 * runs only when the positive button is tapped.
 */
class ConfirmationDialog(
    private val context: Context,
    title: String? = null,
    message: String? = null,
    private val callback: (() -> Unit)? = null
) {
    private var title: String? = null
    private var message: String? = null
    private val positiveBtnText: String

    /**
     * Both fields are filled here, so the null checks in create never skip the title or the
     * message.
     */
    init {
        this.title = title
            ?: context.resources.getString(R.string.not_implemented_dialog_title)
        this.message = message
            ?: context.resources.getString(R.string.not_implemented_dialog_message)

        positiveBtnText = context.resources.getString(R.string.confirmation_dialog_ok)
    }

    fun create() {
        val builder = AlertDialog.Builder(this.context)
        title?.let { builder.setTitle(title) }
        message?.let { builder.setMessage(message) }
        builder.setPositiveButton(positiveBtnText) { _, _ ->
            callback?.invoke()
        }
        val dialog = builder.create()
        dialog?.show()
    }
}
