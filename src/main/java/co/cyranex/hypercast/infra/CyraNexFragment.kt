/*
 * Base fragment that is its own coroutine scope, tied to a job created in onCreate and cancelled
 * in onDestroy, and that routes the system back button through a chain. A back press first asks a
 * parent fragment implementing IBackPressableNavigationFragment to consume it. If the parent does
 * not, the fragment pops the navigation back stack, and it finishes the activity when there is
 * nothing left to pop.
 */
package co.cyranex.hypercast.infra

import android.os.Bundle

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

import co.cyranex.hypercast.modules.mainNavigation.ui.IBackPressableNavigationFragment
import co.cyranex.hypercast.services.scopeProvider.IScopeProvider

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class CyraNexFragment : Fragment(), CoroutineScope,
    IScopeProvider {

    /**
     * Because this is lateinit, coroutineContext must not be read before onCreate has assigned the
     * job.
     */
    private lateinit var job: Job

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        job = Job()
    }

    override fun onDestroy() {
        super.onDestroy()

        job.cancel()
    }

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The callback is registered against viewLifecycleOwner, so it is removed when the view is
        // destroyed and does not pile up when the view is re-created.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }
        })
    }

    open fun handleBackPress() {
        if (handleContainerBackPress()) {
            return
        }
        val isNavigatedBack = NavHostFragment.findNavController(this).popBackStack()
        if (!isNavigatedBack) {
            activity?.finish()
        }
    }

    /** If needed, return true in order to mark the back press as handled (not navigate back) */
    private fun handleContainerBackPress(): Boolean {
        return (parentFragment as? IBackPressableNavigationFragment)?.handleContainerBackPress() ?: false
    }

    override val scope get() = this
}
