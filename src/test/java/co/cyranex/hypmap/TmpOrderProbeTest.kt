package co.cyranex.hypmap

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

class ProbeFragment : Fragment() {
    var childViewAtParentViewCreated: String = "unset"
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_hyp_map_container, container, false)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val child = childFragmentManager.findFragmentById(R.id.hypMapContainerFragment_hypMapFragment)
        childViewAtParentViewCreated = "child=$child view=${child?.view}"
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TmpOrderProbeTest {
    @Test
    fun probe() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val probe = ProbeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, probe).commitNow()
        println("PROBE: " + probe.childViewAtParentViewCreated)
    }
}
