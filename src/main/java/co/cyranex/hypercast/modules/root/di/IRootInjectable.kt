package co.cyranex.hypercast.modules.root.di

import co.cyranex.hypercast.infra.app.CyraNexApplication
import co.cyranex.hypercast.infra.di.IInjectable
import co.cyranex.hypercast.modules.root.ui.RootViewModelFactory
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.classic.singleton
import co.cyranex.hypercast.modules.root.ui.IRootViewModelFactory

interface IRootInjectable : IInjectable {

    override val modules: List<Module>
        get() = listOf(
            createLoginModule()
        )

    override val dependencyInjectors: List<Component>
        get() = listOf(
            CyraNexApplication.appInjector
        )

    /**
     * Singleton within this injector. Its two use cases are not bound here, so they must be
     * resolvable from CyraNexApplication.appInjector listed above.
     */
    private fun createLoginModule() = Module("Root") {
        singleton<IRootViewModelFactory> {
            RootViewModelFactory(
                userDataUseCase = inject(),
                pushNotificationsUseCase = inject()
            )
        }
    }
}
