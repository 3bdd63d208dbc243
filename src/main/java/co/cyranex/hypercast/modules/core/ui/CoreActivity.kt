/*
 * Hosts the screen layout through view binding and sends up navigation to the navigation host
 * inside it. On destroy, it calls MixpanelReporter.finalize before the superclass teardown.
 */
package co.cyranex.hypercast.modules.core.ui

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.Navigation

import co.cyranex.hypercast.R
import co.cyranex.hypercast.databinding.ActivityCoreBinding
import co.cyranex.hypercast.services.analytics.MixpanelReporter

class CoreActivity : AppCompatActivity() {

    private lateinit var viewBinding: ActivityCoreBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView takes its root, and since the field is
        // lateinit, reading it before onCreate throws.
        viewBinding = ActivityCoreBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
    }

    override fun onDestroy() {
        MixpanelReporter.finalize()
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returns false when the controller has nothing to go back to.
        return Navigation.findNavController(this, R.id.newCoreActivity_rootNavigationHost).navigateUp()
    }
}
