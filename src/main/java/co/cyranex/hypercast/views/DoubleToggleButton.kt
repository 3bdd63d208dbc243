/*
 * A two-segment toggle built from firstButton and secondButton in an inflated layout, with an
 * optional count badge on the first segment. The constructor inflates the layout, reads the XML
 * attributes, wires the clicks and paints the first segment as selected. After that, each click on
 * the unselected segment sets screenState, whose setter notifies the listener and repaints both
 * segments. The selected segment gets the highlight fill and white text; the other gets the
 * inverse colors, badge included.
 */
package co.cyranex.hypercast.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import co.cyranex.core.extensions.hide
import co.cyranex.core.extensions.show
import co.cyranex.hypercast.R
import co.cyranex.hypercast.utils.extensions.dpToPx
import kotlinx.android.synthetic.main.view_double_toggle_button.view.*

/**
 * Extension of Relative Layout that acts as a button, this button can be toggled.
 */
class DoubleToggleButton(
    context: Context, attrs: AttributeSet
) : RelativeLayout(context, attrs) {

    private var listener: IDoubleToggleButtonListener? = null
    // This defaults to the accent color, and setAttributes replaces it when the XML sets one.
    // Every later repaint reads it.
    private var highlightColor: Int = ContextCompat.getColor(context, R.color.colorAccent)
    // Only setInitialState reads this flag: when it is false the badge starts hidden, but setBadge
    // can still show it later.
    private var hasBadge: Boolean = false

    init {
        inflate(context, R.layout.view_double_toggle_button, this)
        // Attributes must be read before setInitialState, so the first paint uses the XML
        // highlight color and badge flag.
        setAttributes(attrs)
        setupClickListeners()
        setInitialState()
    }

    /**
     * Set the listener to be notified on double toggle button select.
     */
    fun setListener(listener: IDoubleToggleButtonListener) {
        this.listener = listener
    }

    /**
     * Hide the badge view.
     */
    fun hideBadge() {
        firstButtonBadge.hide()
    }

    /**
     * Set the badge to given [number]. Badge view will be visible.
     */
    fun setBadge(number: Int) {
        firstButtonBadge.text = number.toString()
        firstButtonBadge.show()
    }

    private fun setAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.DoubleToggleButton)

            // Values are read by position in the R.styleable.DoubleToggleButton array, so these
            // indices must match that array's order; a missing text attribute yields null.
            firstButtonText.text = typedArray.getString(0)
            secondButtonText.text = typedArray.getString(3)
            highlightColor = typedArray.getColor(2, ContextCompat.getColor(context, R.color.colorAccent))
            hasBadge = typedArray.getBoolean(1, false)

            typedArray.recycle()
        }
    }

    /**
     * Enum to represent the available states for the two buttons.
     */
    enum class State {
        FirstButtonSelected, SecondButtonSelected
    }

    // The initial value is assigned without running the setter, so no listener fires during
    // construction; setInitialState paints the matching look instead.
    private var screenState = State.FirstButtonSelected
        set(value) {
            when (value) {
                State.FirstButtonSelected -> {
                    // The listener is called before the field changes and before the repaint.
                    listener?.onFirstButtonSelected()

                    field = value

                    setSelected(firstButton)
                    setUnselected(secondButton)
                }
                State.SecondButtonSelected -> {
                    listener?.onSecondButtonSelected()

                    field = value

                    setSelected(secondButton)
                    setUnselected(firstButton)
                }
            }
        }

    /**
     * Interface to determine the actions to perform when a button selected.
     */
    interface IDoubleToggleButtonListener {

        /**
         * First button selected.
         */
        fun onFirstButtonSelected()

        /**
         * Second button selected.
         */
        fun onSecondButtonSelected()
    }

    private fun setupClickListeners() {
        firstButton.setOnClickListener {
            // The setter itself does not skip repeated values. This check makes a click on the
            // already selected segment do nothing, so the listener fires only on real changes.
            if (screenState != State.FirstButtonSelected) {
                screenState = State.FirstButtonSelected
            }
        }

        secondButton.setOnClickListener {
            if (screenState != State.SecondButtonSelected) {
                screenState = State.SecondButtonSelected
            }
        }
    }

    private fun setInitialState() {
        if (!hasBadge) {
            hideBadge()
        }
        setSelected(firstButton)
        setUnselected(secondButton)
    }

    private fun setSelected(button: RelativeLayout) {
        // The layout must give each segment a GradientDrawable background, or this cast throws.
        // Its fill and its 1 dp stroke are changed in place.
        val drawable = button.background as GradientDrawable

        drawable.setColor(highlightColor)
        drawable.setStroke(1.dpToPx().toInt(), highlightColor)

        when (button.id) {
            R.id.firstButton -> {
                firstButtonText.setTextColor(ContextCompat.getColor(context, R.color.white))

                // The badge sits on the first segment, so its colors are the inverse of that
                // segment's: white badge with highlight text when selected.
                val background = firstButtonBadge.background as GradientDrawable

                background.setColor(ContextCompat.getColor(context, R.color.white))
                firstButtonBadge.setTextColor(highlightColor)
            }
            R.id.secondButton -> {
                secondButtonText.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
        }
    }

    private fun setUnselected(button: RelativeLayout) {
        val drawable = button.background as GradientDrawable

        drawable.setColor(ContextCompat.getColor(context, R.color.white))
        drawable.setStroke(1.dpToPx().toInt(), highlightColor)

        when (button.id) {
            R.id.firstButton -> {
                firstButtonText.setTextColor(highlightColor)

                val background = firstButtonBadge.background as GradientDrawable

                background.setColor(highlightColor)
                firstButtonBadge.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            R.id.secondButton -> {
                secondButtonText.setTextColor(highlightColor)
            }
        }
    }
}
