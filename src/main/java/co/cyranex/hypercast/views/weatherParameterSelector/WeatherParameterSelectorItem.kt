/*
 * Builds a selector entry made of an icon and a text label, where selecting reveals the label and
 * deselecting hides it. Instances come from create, which sets the measurement type. That makes
 * setValues fill in the icon and text and schedule a measurement of the label's width into
 * textWidth. select and deselect set the selected state on the item and its children. They then
 * either show or hide the label at once, or run an animator set that grows or shrinks the label
 * width between 0 and textWidth while fading it. Whether an animation runs at all depends only on
 * the label's current visibility.
 */
package co.cyranex.hypercast.views.weatherParameterSelector

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import co.cyranex.core.extensions.hide
import co.cyranex.core.extensions.measureParentWidthHeight
import co.cyranex.core.extensions.show
import co.cyranex.hypercast.R

private const val TRANSLATION_DURATION_MILLISECONDS = 200L
private const val ALPHA_DURATION_MILLISECONDS = 600L
private const val BOUNCE_DURATION_MILLISECONDS = 100L

class WeatherParameterSelectorItem : LinearLayout {


    /**
     * Changing the type refills the icon and label and measures the label again; the setter is
     * private, so only create assigns it.
     */
    var measurementType: MeasurementType = MeasurementType.DEFAULT
        private set(value) {
            field = value
            setValues()
        }
    /**
     * Full label width in pixels. It stays 0 until the posted block in measureTextWidth runs, and
     * both animations use it as their width end point.
     */
    private var textWidth: Float = 0f



    companion object {

        /**
         * init has already run setValues with DEFAULT, and the assignment inside this block runs
         * it a second time with the requested type.
         */
        fun create(measurementType: MeasurementType, context: Context) =
            WeatherParameterSelectorItem(context).apply {

                this.measurementType = measurementType // run setValues here.
            }
    }

    private constructor(context: Context) : super(context)

    private constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The layout must be inflated before setValues, which looks up the icon and label by id.
     */
    init {
        View.inflate(context, R.layout.view_weather_parameter_selector_item, this)
        setValues()
        setListeners()
    }

    /**
     * The parent is only known once the view is attached, so clipping is changed here rather than
     * in init.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setParentClip()
    }

    /**
     * Disables child and padding clipping on this view and on its parent.
     */
    private fun setParentClip() {
        // The bounce in animateSelection moves the icon and label up to 3 px left of their layout
        // position; with clipping off on this view and its parent, that offset can draw outside
        // their bounds.
        clipChildren = false
        clipToPadding = false
        (parent as? ViewGroup)?.let {
            it.clipChildren = false
            it.clipToPadding = false
        }
    }

    /**
     * The state is set before any animation, so a collapse that finishes later sees isSelected as
     * true and expands the item again.
     */
    fun select(animated: Boolean = true) {
        isSelected = true
        setChildrenViewsSelected(true)

        if (animated) {
            animateSelection()
        } else {
            performSelection()
        }
    }

    fun deselect(animated: Boolean = true) {
        isSelected = false
        setChildrenViewsSelected(false)

        if (animated) {
            animateDeselection()
        } else {
            performDeselection()
        }
    }

    // The listener is created but never attached to the view.
    private fun setListeners() {
        View.OnClickListener {
            animateSelection()
        }
    }

    private fun setValues() {
        findViewById<ImageView>(R.id.weatherParameterItem_icon).setImageResource(measurementType.imageResource)
        findViewById<TextView>(R.id.weatherParameterItem_label).text = resources.getString(measurementType.stringResource)
        findViewById<ImageView>(R.id.weatherParameterItem_icon).isSelected = isSelected
        findViewById<TextView>(R.id.weatherParameterItem_label).isSelected = isSelected
        findViewById<TextView>(R.id.weatherParameterItem_label).hide()
        measureTextWidth()
    }

    /**
     * Measure offscreen to get the views width
     */
    private fun measureTextWidth() {
        // Deferred with post, so it runs after the work currently queued on the main thread; until
        // then textWidth is 0 and an expand would animate the width from 0 to 0.
        post {
            findViewById<TextView>(R.id.weatherParameterItem_label).measureParentWidthHeight()
            textWidth = findViewById<TextView>(R.id.weatherParameterItem_label).measuredWidth.toFloat()
        }
    }

    private fun setChildrenViewsSelected(isSelected: Boolean) = children.forEach { it.isSelected = isSelected }

    /**
     * Selects this item with animation
     */
    private fun animateSelection() {

        // A visible label counts as already selected, so repeated select calls don't restart the
        // expansion.
        if (isExpanded()) return

        // Example: with textWidth 120, the label width goes from 0 to 120 over 200 ms while its
        // alpha goes from 0 to 1 over 600 ms, so the set ends at 600 ms.
        val translateAnimator = ValueAnimator.ofInt(0, textWidth.toInt()).also { animator ->
            animator.duration = TRANSLATION_DURATION_MILLISECONDS
            animator.addUpdateListener { findViewById<TextView>(R.id.weatherParameterItem_label).width = it.animatedValue as Int }
        }
        val alphaAnimator = ObjectAnimator().also { animator ->
            animator.target = findViewById<TextView>(R.id.weatherParameterItem_label)
            animator.setPropertyName(View.ALPHA.name)
            animator.setFloatValues(0f, 1f)
            animator.duration = ALPHA_DURATION_MILLISECONDS
        }
        val expandAnimatorSet = AnimatorSet().also { animatorSet ->
            animatorSet.play(translateAnimator)
                .with(alphaAnimator)
            animatorSet.addListener(object : Animator.AnimatorListener {

                override fun onAnimationCancel(animator: Animator?) { resetIconAndLabelX() }

                override fun onAnimationEnd(animator: Animator?) { resetIconAndLabelX() }

                override fun onAnimationRepeat(animator: Animator?) {}

                // The label is shown at the start because the width and alpha animators change
                // only its size and opacity, not its visibility.
                override fun onAnimationStart(animator: Animator?) {
                    findViewById<TextView>(R.id.weatherParameterItem_label).show()

                    bounceIcon()
                }

                private fun bounceIcon() {
                    // Starts 200 ms after the set starts, when the width has reached textWidth,
                    // and shifts the icon and label to -3 px and back within 100 ms.
                    ValueAnimator.ofFloat(0f, -3f, 0f).also { animator ->
                        animator.duration = BOUNCE_DURATION_MILLISECONDS
                        animator.startDelay = TRANSLATION_DURATION_MILLISECONDS
                        animator.addUpdateListener {
                            findViewById<ImageView>(R.id.weatherParameterItem_icon).translationX = it.animatedValue as Float
                            findViewById<TextView>(R.id.weatherParameterItem_label).translationX = it.animatedValue as Float
                        }

                        animator.start()
                    }
                }
            })
            animatorSet.start()
        }
    }

    /**
     * Selects this item with no animation.
     */
    private fun performSelection() {
        findViewById<TextView>(R.id.weatherParameterItem_label).show()
    }

    private fun animateDeselection() {
        if (!isExpanded()) return

        // Mirrors the expansion: the width goes from textWidth to 0 and the alpha from 1 to 0.
        val translateAnimator = ValueAnimator.ofInt(textWidth.toInt(), 0).also { animator ->
            animator.duration = TRANSLATION_DURATION_MILLISECONDS
            animator.addUpdateListener { findViewById<TextView>(R.id.weatherParameterItem_label).width = it.animatedValue as Int }
        }
        val alphaAnimator = ObjectAnimator().also { animator ->
            animator.target = findViewById<TextView>(R.id.weatherParameterItem_label)
            animator.setPropertyName(View.ALPHA.name)
            animator.setFloatValues(1f, 0f)
            animator.duration = ALPHA_DURATION_MILLISECONDS
        }
        val expandAnimatorSet = AnimatorSet().also { animatorSet ->
            animatorSet.play(translateAnimator)
                .with(alphaAnimator)
            animatorSet.addListener(object : Animator.AnimatorListener {

                override fun onAnimationRepeat(animator: Animator?) {}
                override fun onAnimationStart(animator: Animator?) {}

                override fun onAnimationCancel(animation: Animator?) { resetIconAndLabelX() }

                // After the collapse, the label is hidden and its width is set back to textWidth,
                // so a later non-animated select shows it at full size. If select was called
                // during the collapse, isSelected is true and the item expands again.
                override fun onAnimationEnd(animation: Animator?) {
                    findViewById<TextView>(R.id.weatherParameterItem_label).hide()
                    resetIconAndLabelX()
                    findViewById<TextView>(R.id.weatherParameterItem_label).width = textWidth.toInt()
                    if (isSelected) animateSelection()
                }
            })
            animatorSet.start()
        }
    }

    /**
     * Deselects this item with no animation.
     */
    private fun performDeselection() {
        findViewById<TextView>(R.id.weatherParameterItem_label).hide()
    }

    /**
     * Only VISIBLE counts as expanded; any other visibility counts as collapsed.
     */
    private fun isExpanded() = findViewById<TextView>(R.id.weatherParameterItem_label).visibility == View.VISIBLE

    /**
     * Resets the icon and label to their base X values.
     */
    internal fun resetIconAndLabelX() {
        // Setting x stores translationX as minus the view's left edge, so the translationX reset
        // that follows leaves each view at its layout position.
        findViewById<ImageView>(R.id.weatherParameterItem_icon).x = 0f
        findViewById<ImageView>(R.id.weatherParameterItem_icon).translationX = 0f
        findViewById<TextView>(R.id.weatherParameterItem_label).x = 0f
        findViewById<TextView>(R.id.weatherParameterItem_label).translationX = 0f
    }
}
