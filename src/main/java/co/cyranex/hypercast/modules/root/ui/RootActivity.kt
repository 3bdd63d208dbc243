/*
 * Routes the app at launch. It fetches remote config, then, after success or error, sends the user
 * to the update screen, the login screen, or loads user data before the core screen. Each route
 * starts one activity and finishes this one. The injector is built during construction, and the
 * factory and view model are resolved on first use in onCreate.
 */
package co.cyranex.hypercast.modules.root.ui

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.Observer

import co.cyranex.hypercast.modules.core.ui.CoreActivity
import co.cyranex.hypercast.modules.login.ui.LoginActivity
import co.cyranex.hypercast.modules.root.di.IRootInjectable
import co.cyranex.hypercast.modules.update.UpdateActivity
import co.cyranex.hypercast.services.remoteConfig.RemoteConfigManager
import co.cyranex.hypercast.utils.extensions.observeOnce
import co.cyranex.hypercast.utils.extensions.toUserSession
import co.cyranex.hypercast.utils.extensions.versionCode
import co.cyranex.hypercast.utils.helpers.SessionHelper
import co.cyranex.statefulLiveData.core.StatefulData
import co.cyranex.statefulLiveData.core.observeOnce

class RootActivity : AppCompatActivity(), IRootInjectable {

    /**
     * Created before onCreate. The factory delegate below resolves through it when the factory is
     * first read.
     */
    private val injector = createInjector()

    private val viewModelFactory: IRootViewModelFactory by injector.context.inject()

    private val viewModel: RootViewModel by lazy {
        // Built on first access in enterApp. ViewModelProviders hands back the same instance
        // across configuration changes of this activity.
        ViewModelProviders.of(this, viewModelFactory).get(RootViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterApp()
    }

    private fun goToCoreScreen() {
        // Push token registration runs only on this route, after user data has loaded
        // successfully.
        viewModel.registerPushNotificationToken()
        startActivity(Intent(this, CoreActivity::class.java))
        finish()
    }

    private fun goToLoginScreen() {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    private fun enterApp() {
        val fetchAndActivateData = viewModel.fetchAndActivateRemoteConfig()

        fetchAndActivateData.observeOnce(Observer {
            // Other states are ignored. An error still lets entry continue with whatever values
            // RemoteConfigManager holds, so a failed fetch does not block startup.
            if (it is StatefulData.Success || it is StatefulData.Error) {
                continueEntranceFlow()
            }
        })
    }

    private fun continueEntranceFlow() {
        // The app's own build number comes from its version code resource
        if (RemoteConfigManager.minimumAppBuild > versionCode.toLong()) {
            // For example, a minimum of 120 against versionCode 118 leads here. Equal values, such
            // as 120 against 120, fall through to the token check.
            goToForceUpdateScreen()
        } else {
            // A null or empty stored token goes straight to login without loading user data.
            if (viewModel.token.isNullOrEmpty()) {
                goToLoginScreen()
            } else {
                // refreshToken launches its work without waiting for it, so loadUserData starts
                // before the refresh finishes.
                viewModel.refreshToken()
                loadUserData()
            }
        }
    }

    private fun goToForceUpdateScreen() {
        startActivity(Intent(this, UpdateActivity::class.java))
        finish()
    }

    private fun loadUserData() {
        viewModel.loadUserData()

        viewModel.userData.observeOnce(this, Observer {
            when (it) {
                is StatefulData.Success -> {
                    // The session is stored before CoreActivity is started. Any other state keeps
                    // waiting.
                    SessionHelper.userSession = it.data.toUserSession()

                    goToCoreScreen()
                }
                is StatefulData.Error -> {
                    goToLoginScreen()
                }
                else -> {}
            }
        })
    }
}
