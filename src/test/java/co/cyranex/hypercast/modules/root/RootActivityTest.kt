package co.cyranex.hypercast.modules.root

import co.cyranex.api.internalBackendApi.users.enterpriseSignIn.EnterpriseSignInApiFactory
import co.cyranex.hypercast.AppHost
import co.cyranex.hypercast.infra.app.CyraNexApplication
import co.cyranex.hypercast.modules.core.AppDriver
import co.cyranex.hypercast.modules.core.ui.CoreActivity
import co.cyranex.hypercast.modules.login.ui.LoginActivity
import co.cyranex.hypercast.modules.root.ui.RootActivity
import co.cyranex.hypercast.modules.update.UpdateActivity
import co.cyranex.datastore.IDataStore
import co.cyranex.hypercast.services.appScopeProvider.IAppScopeProvider
import co.cyranex.hypercast.services.remoteConfig.RemoteConfigManager
import co.cyranex.hypercast.services.userData.data.UserDataDescriptor
import co.cyranex.hypercast.services.userData.data.UserDataDescriptorProvider
import co.cyranex.hypercast.services.userData.data.UserDataRepository
import co.cyranex.hypercast.services.userData.domain.IUserDataUseCase
import co.cyranex.hypercast.utils.helpers.SessionHelper
import co.cyranex.persistence.dataPersistor.IDataPersistor
import co.cyranex.persistence.securedData.HYPSecuredData
import co.cyranex.persistence.securedData.SecuredDataKey
import co.cyranex.statefulLiveData.core.StatefulData

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import kotlinx.coroutines.runBlocking

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

import java.io.File

/**
 * RootActivity's three ways out, from the program's start (the application from the manifest, its
 * content providers) with the stand-in server behind the app's hosts.
 */
@RunWith(RobolectricTestRunner::class)
class RootActivityTest {

    /** The session ends with the test, as with its process on a device. */
    @After
    fun endSession() = AppDriver.endSession()

    @Before
    fun startHost() = AppHost.startContentProviders()

    private fun enterApp(): String? {
        Robolectric.buildActivity(RootActivity::class.java).setup()
        return AppHost.nextStartedActivity()?.component?.className
    }

    @Test
    fun opensLoginWhenNoTokenIsStored() {
        // Logout stores an empty token; a fresh install has none. Both mean no session.
        HYPSecuredData.setStringBlocking("", SecuredDataKey.Token)

        assertEquals(LoginActivity::class.java.name, enterApp())
    }

    @Test
    fun opensUpdateWhenTheRemoteMinimumBuildIsAboveThisBuild() {
        val remoteValues = File.createTempFile("remote-config", ".properties")
        remoteValues.writeText("minimum_app_build=77\n")
        // First use applies the app's own settings and defaults; the remote side then changes.
        RemoteConfigManager.minimumAppBuild
        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0).build()
        )
        System.setProperty(FirebaseRemoteConfig.VALUES_FILE_PROPERTY, remoteValues.path)
        try {
            Robolectric.buildActivity(RootActivity::class.java).setup()
            val update = AppHost.nextStartedActivity()!!
            assertEquals(UpdateActivity::class.java.name, update.component?.className)
            // The update screen stays: it starts nothing and does not finish.
            assertFalse(AppHost.launch(update).isFinishing)
        } finally {
            System.clearProperty(FirebaseRemoteConfig.VALUES_FILE_PROPERTY)
        }
    }

    @Test
    fun logsOutToLoginWhenTheServerRefusesTheStoredToken() {
        HYPSecuredData.setStringBlocking("expired-token", SecuredDataKey.Token)

        Robolectric.buildActivity(RootActivity::class.java).setup()
        val started = mutableListOf<String>()
        AppHost.runUntil {
            AppHost.nextStartedActivity(timeoutMillis = 0)?.let { started.add(it.component!!.className) }
            LoginActivity::class.java.name in started && RootActivity::class.java.name in started
        }
        // The failed user data load leads to login; the 401 logs out, clearing the stored token,
        // and restarts the app.
        assertTrue(started.toString(), LoginActivity::class.java.name in started)
        assertTrue(started.toString(), RootActivity::class.java.name in started)
        assertEquals("", HYPSecuredData.getStringBlocking(SecuredDataKey.Token))
        assertEquals(null, SessionHelper.userSession)
        AppDriver.awaitLogoutsEnded()
    }

    @Test
    fun opensCoreWithTheUsersDataLoadedFromTheServer() {
        // Signing in stores the server's token, as the login screen does.
        runBlocking { EnterpriseSignInApiFactory.get.signIn("dana@northwind.example", "Cyclone#2026") }

        assertEquals(CoreActivity::class.java.name, enterApp())
        val session = SessionHelper.userSession!!
        assertEquals("dana@northwind.example", session.email)
        assertEquals("Northwind Aviation", session.accountName)
        val userData = CyraNexApplication.appInjector.inject<IUserDataUseCase>().value.userData.value
                as StatefulData.Success
        // The organization's Point locations; its polygon is not a saved location.
        assertEquals(
            listOf("Haifa Airport Hangar", "Tel Aviv Office", "Eilat Apron", "Rosh Pina Strip",
                "Ben Gurion Cargo", "Herzliya Pad"),
            userData.data.savedLocations.map { it.location.name }
        )
        // The next start's repository is seeded from the copy that this load saved.
        val injector = CyraNexApplication.appInjector
        val nextStart = {
            UserDataRepository(injector.inject<IDataStore>().value, injector.inject<UserDataDescriptorProvider>().value,
                injector.inject<IDataPersistor>().value, injector.inject<IAppScopeProvider>().value).userData.value
        }
        AppDriver.waitUntil { nextStart() is StatefulData.Success }
        assertEquals(userData.data.savedLocations.map { it.id }, (nextStart() as StatefulData.Success).data.savedLocations.map { it.id })
    }

    @Test
    fun theTokenRefreshOutlivesTheStartScreen() {
        val signedIn = runBlocking { EnterpriseSignInApiFactory.get.signIn("dana@northwind.example", "Cyclone#2026") }.token
        // The start screen is destroyed, its view model cleared, while the refresh is in flight.
        Robolectric.buildActivity(RootActivity::class.java).create().destroy()

        // The new token is stored first, then set on the session.
        AppDriver.waitUntil { SessionHelper.sessionToken.let { it != null && it != signedIn } }
        assertEquals(HYPSecuredData.getStringBlocking(SecuredDataKey.Token), SessionHelper.sessionToken)
        // The start's user data load ends with the test too: the data store outlives it, and a result posted
        // to its LiveData after the test's main looper is gone would hold back every later one.
        val userDataLoad = CyraNexApplication.appInjector.inject<IDataStore>().value.observeAnyData(UserDataDescriptor.dataStoreKey)
        AppDriver.waitUntil { userDataLoad.value !is StatefulData.Loading }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = AppHost.startServer()
    }
}
