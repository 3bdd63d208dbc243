package co.cyranex.hypercast.modules.update

import android.os.Bundle

import co.cyranex.hypercast.R
import co.cyranex.hypercast.base.BaseActivity

/**
 * Opened by RootActivity when the remote minimum app build is above this build; the user stays
 * here until the app is updated.
 */
class UpdateActivity : BaseActivity() {

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update)
    }

    //endregion
}
