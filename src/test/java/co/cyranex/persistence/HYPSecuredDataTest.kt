/*
 * Checks that HYPSecuredData keeps the sign-in token for blocking reads. A value written with the
 * suspending setter is read back by getStringBlocking. A blocking write then replaces it, and the
 * read returns what was written rather than null.
 */
package co.cyranex.persistence

import android.app.Application
import co.cyranex.persistence.securedData.HYPSecuredData
import co.cyranex.persistence.securedData.SecuredDataKey
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HYPSecuredDataTest {

    @Test
    fun keepsTheSignInTokenForBlockingReads() {
        runBlocking { HYPSecuredData.setString(value = "token-1", key = SecuredDataKey.Token) }
        assertEquals("token-1", HYPSecuredData.getStringBlocking(SecuredDataKey.Token))

        HYPSecuredData.setStringBlocking("", SecuredDataKey.Token)
        assertEquals("", HYPSecuredData.getStringBlocking(SecuredDataKey.Token))
    }
}
