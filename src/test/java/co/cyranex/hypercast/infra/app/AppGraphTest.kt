package co.cyranex.hypercast.infra.app

import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The application's dependency graph, as onCreate builds it: every binding of its modules
 * resolves, with the classes behind it.
 */
@RunWith(RobolectricTestRunner::class)
class AppGraphTest {

    @Test
    fun everyBindingOfTheApplicationGraphResolves() {
        val application = RuntimeEnvironment.getApplication() as CyraNexApplication
        val keys = application.modules.flatMap { it.declarations.keys }

        keys.forEach { key ->
            assertNotNull(key.toString(), CyraNexApplication.appInjector.context.injectByKey<Any?>(key))
        }
    }
}
