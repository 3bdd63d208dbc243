/*
 * A compound view that shows a value, a title and an optional icon. Every constructor inflates the
 * same view_parameter layout, so views built in XML and in code get the same children.
 */
package co.cyranex.hypercast.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import co.cyranex.hypercast.R
import kotlinx.android.synthetic.main.view_parameter.view.*

/**
 * A view to present a weather parameter.
 */
class ParameterView: ConstraintLayout {

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.view_parameter, this)
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        inflate(context, R.layout.view_parameter, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.view_parameter, this)
    }

    /**
     * Set the values of the view, text and image.
     *
     * GONE the parameterImage visibility when image is -1.
     */
    fun setParameter(value: String?, title: String, @DrawableRes imageResource: Int = -1) {
        // A null value shows "N/A" instead of empty text.
        parameterView_value.text = if (value == null) "N/A" else value
        parameterView_title.text = title

        setImage(imageResource)
    }

    private fun setImage(@DrawableRes imageResource: Int) {
        // -1 is the no-image marker and the default of setParameter. A call without an image sets
        // the icon to GONE, which removes its space from the layout; any other id shows that
        // drawable.
        if (imageResource != -1) {
            parameterView_image.setImageResource(imageResource)
            parameterView_image.visibility = View.VISIBLE
        } else {
            parameterView_image.visibility = View.GONE
        }
    }
}
