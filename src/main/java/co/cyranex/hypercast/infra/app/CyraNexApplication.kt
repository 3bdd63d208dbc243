/*
 * Application entry point that records a static instance, builds the dependency component, runs
 * startup setup in a fixed order and handles logout for the whole process. Logout starts either
 * from a direct call to logout or when the network executor reports an unauthorized call. It
 * deletes the device push registration when a session token exists, clears the session and the
 * stored token, and restarts at RootActivity with a cleared task. While a logout is under way,
 * isLoggingOut suppresses further logouts.
 */
package co.cyranex.hypercast.infra.app

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build

import androidx.core.os.ConfigurationCompat
import androidx.lifecycle.ProcessLifecycleOwner

import co.cyranex.api.coralogixApi.CoralogixApiFactory
import co.cyranex.core.logger.LoggerFactory
import co.cyranex.core.logger.LoggerLevel
import co.cyranex.core.logger.coralogix.CoralogixLoggerDestination
import co.cyranex.core.logger.error
import co.cyranex.core.logger.info
import co.cyranex.core.logger.logcat.LogcatLoggerDestination
import co.cyranex.hypercast.infra.app.applifecycle.IApplicationLifecycleObserver
import co.cyranex.hypercast.infra.app.di.ICyraNexApplicationInjectable
import co.cyranex.hypercast.infra.logger.coralogix.CoralogixComputerNameProvider
import co.cyranex.hypercast.infra.logger.logcat.LogcatShouldLogProvider
import co.cyranex.hypercast.modules.root.ui.RootActivity
import co.cyranex.hypercast.services.analytics.MixpanelReporter
import co.cyranex.hypercast.services.analytics.report
import co.cyranex.hypercast.services.intercom.IntercomManager
import co.cyranex.hypercast.services.pushNotofications.domain.IPushNotificationsUseCase
import co.cyranex.hypercast.utils.AppCacheUtils
import co.cyranex.hypercast.utils.helpers.LocationHelper
import co.cyranex.hypercast.utils.helpers.PreferencesHelper
import co.cyranex.hypercast.utils.helpers.SessionHelper
import co.cyranex.network.INetworkCallExecutor
import co.cyranex.network.NetworkCallExecutorFactory
import co.cyranex.persistence.securedData.HYPSecuredData
import co.cyranex.persistence.securedData.SecuredDataKey

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

import org.rewedigital.katana.Component
import org.rewedigital.katana.Key

class CyraNexApplication : Application(),
    ICyraNexApplicationInjectable {
    /**
     * The instance is set in the constructor, so applicationContext() works as soon as the object
     * exists, before onCreate runs.
     */
    init {
        instance = this
    }

    override val appContext: CyraNexApplication get() = this
    override val appScope: CoroutineScope get() = GlobalScope

    override fun onCreate() {
        super.onCreate()

        // This must run first, because setupAppLifecycleObserver and the logout path both read
        // appInjector, which is lateinit and throws if read earlier.
        appInjector = createInjector()

        setDefaultLocale()
        initializeLogger()
        MixpanelReporter.init()
        autoClearApplicationData()
        setupAppLifecycleObserver()
        IntercomManager.initIntercom()
        setupSession()
        setupUnauthorizedNetworkCallListener()
        setupPreferences()
        setupLocationHelper()

        fixGoogleMapsSDKCrash()
    }

    private fun setupUnauthorizedNetworkCallListener() {
        NetworkCallExecutorFactory.get.setUnauthorizedCyranexNetworkCallListener(object :
            INetworkCallExecutor.IUnauthorizedCyranexNetworkCallListener {
            override fun onUnauthorizedCyranexNetworkCall() {
                // This skips unauthorized responses that arrive while a logout is already running,
                // so only one logout chain starts.
                if (isLoggingOut) return

                LoggerFactory.get.info(TAG, "Unauthorized network call, logging out...")
                logout()
            }
        })
    }

    private fun setupAppLifecycleObserver() {
        // The observer is resolved from the component by its interface key, so whatever
        // implementation the component binds receives the process foreground and background
        // events.
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            appInjector.context.injectByKey(
                Key.of(
                    IApplicationLifecycleObserver::class.java
                )
            )
        )
    }

    private fun setupSession() {
        SessionHelper.initSession(applicationContext)
    }

    private fun setupPreferences() {
        PreferencesHelper.initPreferences(applicationContext)
    }

    private fun setupLocationHelper() {
        LocationHelper.init(applicationContext)
    }

    private fun initializeLogger() {
        LoggerFactory.create(
            arrayOf(
                LogcatLoggerDestination(
                    LoggerLevel.VERBOSE,
                    LogcatShouldLogProvider.shouldLog()
                ),
                CoralogixLoggerDestination(
                    CoralogixApiFactory.get,
                    "HyperCast",
                    "android",
                    CoralogixComputerNameProvider.getComputerName(),
                    LoggerLevel.INFO
                )
            )
        )

        // On API 28 and above the version code is read as longVersionCode, where versionCode is
        // deprecated; either value is added to the logger context under the buildNumber key.
        val buildNumber: Map<String, Any> = mutableMapOf(
            "buildNumber" to
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageManager.getPackageInfo(packageName, 0).longVersionCode
            } else {
                packageManager.getPackageInfo(packageName, 0).versionCode
            }
        )

        LoggerFactory.get.addToContext(buildNumber)
    }

    private fun autoClearApplicationData() {
        AppCacheUtils.autoClearApplicationData(this)
    }

    private fun setDefaultLocale() {
        val configuration = Resources.getSystem().configuration
        // This takes the first locale from the system resources rather than the app's own and
        // makes it the JVM default.
        val locale = ConfigurationCompat.getLocales(configuration)[0]
        Locale.setDefault(locale)
    }

    // region Fix Google Maps SDK crash
    /** Deletes the Google Maps SDK cache files once, remembered in shared preferences */
    private fun fixGoogleMapsSDKCrash() {
        try {
            val sharedPrefs = getSharedPreferences("google_bug_154855417", Context.MODE_PRIVATE)
            // Once the key is written, later launches skip the deletion; an exception before that
            // point leaves the key unset, so the next launch tries again.
            if (sharedPrefs.contains("fixed")) {
                return
            }

            val prefix: String = filesDir.absolutePath

            val file1 = File("$prefix/ZoomTables.data")
            val file2 = File("$prefix/SavedClientParameters.data.cs")
            val file3 = File("$prefix/DATA_ServerControlledParametersManager.data.$packageName")
            val file4 =
                File("$prefix/DATA_ServerControlledParametersManager.data.v1.$packageName")

            // File.delete returns false for a missing file instead of throwing, so an absent file
            // does not stop the remaining deletions.
            file1.delete()
            file2.delete()
            file3.delete()
            file4.delete()

            sharedPrefs.edit().putBoolean("fixed", true).apply()
        } catch (e: Exception) {
            LoggerFactory.get.error(TAG, "Failed to fix google maps sdk crash - $e")
        }
    }
    // endregion

    companion object {
        private var instance: CyraNexApplication? = null

        /**
         * This throws if called while instance is still null, that is, before the application
         * object has been constructed.
         */
        fun applicationContext(): CyraNexApplication = instance as CyraNexApplication

        internal var isLoggingOut = false
        private var logoutDisposable: Disposable? = null

        fun logout() {
            // The flag is set before the push deletion starts, so unauthorized calls made in the
            // meantime do not start a second logout.
            isLoggingOut = true
            deleteDeviceIdAndContinueLogout()
        }

        private fun deleteDeviceIdAndContinueLogout() {
            // The callback receives both the success and the error outcome of the Single, so
            // logout continues on the io scheduler whether or not the push deletion succeeds.
            logoutDisposable = deleteDevicePushIfNeeded()
                .observeOn(Schedulers.io())
                .subscribe { _, _ ->
                    continueLogoutLogout()
                }
        }

        /**
         * Without a session token no deletion call is made, and a Single emitting an empty byte
         * array lets the same logout chain continue.
         */
        private fun deleteDevicePushIfNeeded(): Single<ByteArray> =
            if (SessionHelper.sessionToken != null)
                appInjector.context.injectByKey<IPushNotificationsUseCase>(Key.of(IPushNotificationsUseCase::class.java))
                    .deleteDevicePush()
            else Single.create {
                it.onSuccess(ByteArray(0))
            }

        /**
         * This runs on the io scheduler, and the stored token is overwritten with an empty string
         * through a blocking call, so the write finishes before RootActivity is launched.
         */
        internal fun continueLogoutLogout() {
            report(MixpanelReporter.applicationLoggedOut)
            SessionHelper.clear()
            HYPSecuredData.setStringBlocking("", SecuredDataKey.Token)
            restartApp()
        }

        /**
         * When no network is active, activeNetworkInfo is null, which counts as offline.
         */
        fun isOnline(context: Context): Boolean {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            return networkInfo != null && networkInfo.isConnected
        }

        private fun restartApp() {
            tryDisposeLogoutRx()
            val intent = Intent(applicationContext(), RootActivity::class.java)
            // NEW_TASK is needed because the start comes from the application context rather than
            // an activity; together with CLEAR_TASK it removes the existing activities, so
            // RootActivity becomes the only one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            applicationContext().startActivity(intent)
            // The flag is reset after the restart is launched, so a later unauthorized call can
            // trigger logout again.
            isLoggingOut = false
        }

        private fun tryDisposeLogoutRx() {
            logoutDisposable?.apply {
                if (!this.isDisposed) {
                    this.dispose()
                }
                logoutDisposable = null
            }
        }

        /**
         * This is assigned only in onCreate; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appInjector: Component
            private set

        private const val TAG = "CyraNexApplication"
    }
}
