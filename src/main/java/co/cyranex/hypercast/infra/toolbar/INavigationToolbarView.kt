/*
 * Contract for a toolbar that exposes its root View and can reset itself.
 */
package co.cyranex.hypercast.infra.toolbar

import android.view.View

interface INavigationToolbarView {
    val view: View
    fun reset()
}
