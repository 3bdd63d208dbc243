/*
 * Base bottom sheet dialog with a transparent style that ignores duplicate show calls and can be
 * given a fixed pixel height. Callers use show(fragmentManager, height), which stores the height
 * and shows the sheet under tagName; onStart then applies that height and the peek height to the
 * sheet view. The isShowing flag is set after a successful show and cleared in onDismiss, so
 * repeat calls while the sheet is visible do nothing.
 */
package co.cyranex.hypercast.infra

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import co.cyranex.core.logger.LoggerFactory
import co.cyranex.core.logger.warning
import co.cyranex.hypercast.R

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class CyranexBottomSheetFragment : BottomSheetDialogFragment() {
	private var isShowing = false
	protected open var showExpanded = false
	private var viewHeightInPixels: Int? = null

	abstract val tagName: String

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setStyleTransparent()
	}

	override fun onStart() {
		super.onStart()

		setFixHeight()
	}

	override fun show(manager: FragmentManager, tag: String?) {
		if (!isShowing) {
			// An IllegalStateException from the fragment manager is logged and leaves isShowing
			// false, so a later call can retry.
			isShowing = try {
				super.show(manager, tag)
				true
			} catch (e: IllegalStateException) {
				LoggerFactory.get.warning("$TAG - $tag", "An error occurred while trying to show bottom sheet fragment - $e")
				false
			}
		}
	}

	override fun onDismiss(dialog: DialogInterface) {
		super.onDismiss(dialog)

		isShowing = false
	}

	fun show(fragmentManager: FragmentManager, fixHeightInPixels: Int? = null) {
		viewHeightInPixels = fixHeightInPixels
		show(fragmentManager, tagName)
	}

	private fun setStyleTransparent() {
		setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)
	}

	private fun setFixHeight() {
		// With no fixed height, the sheet wraps its content and peeks at MATCH_PARENT; with 600,
		// both the height and the peek height become 600 pixels.
		val viewHeight = viewHeightInPixels ?: ViewGroup.LayoutParams.WRAP_CONTENT
		val peekHeight = viewHeightInPixels ?: ViewGroup.LayoutParams.MATCH_PARENT

		dialog?.run {
			with(findViewById<View>(R.id.design_bottom_sheet)!!) {
				this.layoutParams.height = viewHeight

				BottomSheetBehavior.from(this).run {
					this.peekHeight = peekHeight

					if (showExpanded) {
						state = BottomSheetBehavior.STATE_EXPANDED
						skipCollapsed = true
					}
				}

			}

			view?.requestLayout()
		}
	}
}

private const val TAG = "CyranexBottomSheetFragment"
