package co.cyranex.hypercast.utils.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import co.cyranex.hypercast.R

/**
 * Shows an error dialog with a custom layout and refresh and cancel buttons, each wired to an
 * optional callback. Texts are resolved at construction, using a string resource when no message
 * is passed; create inflates the layout, writes the message into its text view and shows the
 * dialog.
 */
class NetworkErrorDialog(
    private val context: Context,
    message: String? = null,
    private var positiveCallback: (() -> Unit)? = null,
    private var negativeCallback: (() -> Unit)? = null
) {
    // data
    private var message: String?
    private val positiveBtnText: String
    private val negativeBtnText: String

    init {
        this.message = message
            ?: context.resources.getString(R.string.error_dialog_message_unauthorized)
        this.positiveBtnText = context.resources.getString(R.string.error_dialog_refresh_button)
        this.negativeBtnText = context.getString(R.string.error_dialog_cancel_button)
    }

    fun create() {
        val builder = AlertDialog.Builder(this.context)
        val inflater = LayoutInflater.from(this.context)
        // The parent is null, so the layout params declared on the XML root are not applied.
        val view = inflater?.inflate(R.layout.dialog_error, null)
        builder.setView(view)
        val textMessage = view?.findViewById<TextView>(R.id.dialogErrorText)

        // message is never null after init, so only a missing text view skips the assignment.
        if (message != null && textMessage != null) {
            textMessage.text = message
        }

        builder.setPositiveButton(positiveBtnText) { _, _ ->
            positiveCallback?.invoke()
        }
        builder.setNegativeButton(negativeBtnText) { _, _ ->
            negativeCallback?.invoke()
        }
        val dialog = builder.create()
        dialog?.show()
    }
}
