/*
 * Animates views. expand and collapse change a view's height at about 1 dp per millisecond.
 * scaleAnimateOnClick shrinks a target on touch down and scales it back when the touch ends. Each
 * height animation works by rewriting layoutParams.height on every frame and requesting a layout.
 */
package co.cyranex.hypercast.utils.extensions

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.view.animation.Transformation
import androidx.core.view.animation.PathInterpolatorCompat

fun View.expand() {
    // The parent must be a View, or the cast throws. The parent's exact width with an unspecified
    // height makes measuredHeight the full content height.
    measure(
        View.MeasureSpec.makeMeasureSpec((parent as View).width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    val targetHeight = measuredHeight

    // Height is set to 0 before the view is made visible, so its first drawn frame takes no space.
    layoutParams.height = 0
    visibility = View.VISIBLE

    val animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // On the last frame the height switches to WRAP_CONTENT, so later content changes can
            // resize the view instead of it staying at the measured pixel height.
            layoutParams.height = if (interpolatedTime == 1f)
                ViewGroup.LayoutParams.WRAP_CONTENT
            else
                (targetHeight * interpolatedTime).toInt()
            requestLayout()
        }

        override fun willChangeBounds(): Boolean {
            return true
        }
    }

    // Expansion speed of 1dp/ms
    animation.duration = (targetHeight / context.resources.displayMetrics.density).toInt().toLong()
    startAnimation(animation)
}

fun View.collapse() {
    // Starts from the last measured height, so the view should already have been laid out.
    val initialHeight = measuredHeight

    val animation = object : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            if (interpolatedTime == 1f) {
                // The shrunk layout height is left in place. expand resets it to 0 anyway.
                visibility = View.GONE
            } else {
                // For example, an initialHeight of 200 at interpolatedTime 0.25 gives 200 - 50 =
                // 150 px.
                layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                requestLayout()
            }
        }

        override fun willChangeBounds(): Boolean {
            return true
        }
    }

    // Collapse speed of 1dp/ms
    animation.duration = (initialHeight / context.resources.displayMetrics.density).toInt().toLong()
    startAnimation(animation)
}

/**
 * These are the cubic curve control points used for both press and release when no interpolator is
 * given.
 */
private val DEFAULT_INTERPOLATOR =
    PathInterpolatorCompat.create(0.05f, 0.95f, 0.51f, 1.0f)

fun View.scaleAnimateOnClick(
    downScale: Float,
    downDurationMilliseconds: Long,
    upScale: Float,
    upDurationMilliseconds: Long,
    scaleTarget: View = this
) {
    scaleAnimateOnClick(
        downScale,
        downDurationMilliseconds,
        DEFAULT_INTERPOLATOR,
        upScale,
        upDurationMilliseconds,
        DEFAULT_INTERPOLATOR,
        scaleTarget
    )
}

fun View.scaleAnimateOnClick(
    downScale: Float,
    downDurationMilliseconds: Long,
    downInterpolator: Interpolator,
    upScale: Float,
    upDurationMilliseconds: Long,
    upInterpolator: Interpolator,
    scaleTarget: View = this
) {
    // Replaces any existing touch listener on this view. The scale is applied to scaleTarget,
    // which may be another view.
    setOnTouchListener { _, event ->
        when (event.action) {

            MotionEvent.ACTION_DOWN -> {
                scaleTarget.animate()
                    .scaleX(downScale)
                    .scaleY(downScale)
                    .setInterpolator(downInterpolator)
                    .setDuration(downDurationMilliseconds)
            }
            MotionEvent.ACTION_MOVE -> {
                // No Op
            }
            else -> { // ACTION_UP + ACTION_CANCEL
                scaleTarget.animate()
                    .scaleX(upScale)
                    .scaleY(upScale)
                    .setInterpolator(upInterpolator)
                    .setDuration(upDurationMilliseconds)
            }
        }
        // Returning false leaves the event unconsumed. Later events reach this listener only if
        // the view itself consumes the down event, for example when it is clickable.
        false
    }
}
