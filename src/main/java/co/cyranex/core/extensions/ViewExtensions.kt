/*
 * Toggles view visibility and alpha, measures a view against its parent's size, gives the view's
 * inflater, and edits margins. The conditional helpers choose between VISIBLE, INVISIBLE and GONE,
 * and differ only in which pair of states they use. GONE frees layout space, while INVISIBLE keeps
 * it.
 */
package co.cyranex.core.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.isVisible() = visibility == View.VISIBLE

fun View.showOrHideByCondition(shouldShow: Boolean) {
    if (shouldShow) {
        show()
    } else {
        hide()
    }
}

fun View.showOrInvisibleByCondition(shouldShow: Boolean) {
    if (shouldShow) {
        show()
    } else {
        invisible()
    }
}

/**
 * True gives INVISIBLE, which keeps the layout space, and false gives GONE, which frees it.
 */
fun View.InvisibleOrHideByCondition(shouldInvisible: Boolean) {
    if (shouldInvisible) {
        invisible()
    } else {
        hide()
    }
}

fun View.measureParentWidthHeight() {
    val parentWidthSpec: Int
    val parentHeightSpec: Int

    // A view without a ViewGroup parent is left unmeasured.
    if (parent != null && parent is ViewGroup) {
        // The parent's current size goes in with UNSPECIFIED mode, so the size is not enforced on
        // the child.
        parentWidthSpec = View.MeasureSpec.makeMeasureSpec(
                (parent as ViewGroup).width, View.MeasureSpec.UNSPECIFIED
        )
        parentHeightSpec = View.MeasureSpec.makeMeasureSpec(
                (parent as ViewGroup).height, View.MeasureSpec.UNSPECIFIED
        )

        measure(parentWidthSpec, parentHeightSpec)
    }
}

fun View.alphaFull() {
    this.alpha = 1f
}

fun View.alphaNone() {
    this.alpha = 0f
}

val View.inflater: LayoutInflater
    get() = LayoutInflater.from(context)

fun View.setMargin(
        start: Int? = null,
        top: Int? = null,
        end: Int? = null,
        bottom: Int? = null
): Boolean {
    // Returns false and changes nothing when the layout params do not carry margins.
    val m = layoutParams as? ViewGroup.MarginLayoutParams
    return if (m != null) {
        // Null arguments keep the current margin. Assigning the params back to the view makes it
        // apply the new values.
        layoutParams = m.apply {
            setMarginStart(start ?: this.marginStart)
            topMargin = top ?: this.topMargin
            setMarginEnd(end ?: this.marginEnd)
            bottomMargin = bottom ?: this.bottomMargin
        }
        true
    } else {
        false
    }
}
