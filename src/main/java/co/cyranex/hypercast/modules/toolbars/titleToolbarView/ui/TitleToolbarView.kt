/*
 * A toolbar view with four slots: a title, a back button, a settings button and a text action
 * button. It inflates its layout into itself and hides all four slots at construction through
 * reset(). Each setter then fills in one slot and makes it visible. A screen therefore shows only
 * the slots it has configured, and it can call reset() again to hide them all before
 * reconfiguring.
 */
package co.cyranex.hypercast.modules.toolbars.titleToolbarView.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import co.cyranex.core.extensions.invisible
import co.cyranex.core.extensions.show
import co.cyranex.hypercast.databinding.ToolbarTitleBinding
import co.cyranex.hypercast.infra.CyraNexFragment
import co.cyranex.hypercast.infra.toolbar.INavigationToolbarView

class TitleToolbarView : ConstraintLayout, INavigationToolbarView {
    /**
     * Initializers run after the super constructor and before each constructor body, so the
     * binding is already inflated when reset() runs. The inflated layout is attached to this view
     * (attachToParent = true).
     */
    private val viewBinding = ToolbarTitleBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context) {
        reset()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        reset()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        reset()
    }

    /**
     * Calls invisible() on every slot, including ones a caller set earlier, so the toolbar must be
     * reconfigured after each reset.
     */
    override fun reset() {
        viewBinding.titleToolbarTitle.invisible()
        viewBinding.titleToolbarBackButton.invisible()
        viewBinding.titleToolbarSettingsButton.invisible()
        viewBinding.titleToolbarActionButton.invisible()
    }

    override val view: View get() = this

    /**
     * Gravity takes standard Gravity flags, for example Gravity.CENTER. A null color skips
     * setTextColor, so the title keeps whatever color it had before.
     */
    fun setTitle(title: String, gravity: Int, color: Int? = null) {
        viewBinding.titleToolbarTitle.apply {
            setText(title)
            this.gravity = gravity
            show()
        }
        if (color != null)
            viewBinding.titleToolbarTitle.setTextColor(color)
    }

    /**
     * Clicking the button hands control to the fragment's handleBackPress instead of finishing the
     * activity here.
     */
    fun bindBackButton(cyraNexFragment: CyraNexFragment) {
        viewBinding.titleToolbarBackButton.apply {
            setOnClickListener { cyraNexFragment.handleBackPress() }
            show()
        }

    }

    fun hideSettingsButton() {
        viewBinding.titleToolbarSettingsButton.invisible()
    }

    /**
     * Tints only the back and settings icons; the title and action button keep their own text
     * colors.
     */
    fun setNavigationButtonColor(color: Int) {
        viewBinding.titleToolbarBackButton.setColorFilter(color)
        viewBinding.titleToolbarSettingsButton.setColorFilter(color)
    }

    /**
     * Colors the inflated root from the binding, not this ConstraintLayout itself.
     */
    fun setBackground(color: Int) {
        viewBinding.titleToolbarRoot.setBackgroundColor(color)
    }

    /**
     * Each call replaces the earlier text, color and listener, so there is only ever one action.
     */
    fun setActionButton(text: String, textColor: Int, onClickListener: OnClickListener) {
        viewBinding.titleToolbarActionButton.apply {
            setText(text)
            setTextColor(textColor)
            setOnClickListener(onClickListener)
            show()
        }

    }
}
