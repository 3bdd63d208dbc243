/*
 * Lets an implementer list Katana modules and parent components and derives its component from
 * them.
 */
package co.cyranex.hypercast.infra.di

import org.rewedigital.katana.Component
import org.rewedigital.katana.KatanaTrait
import org.rewedigital.katana.Module

interface IInjectable : KatanaTrait {

    val modules: List<Module>
    val dependencyInjectors: List<Component>
    /**
     * Has no backing field, so every read calls createInjector and builds a new Component.
     */
    override val component: Component
        get() = createInjector()

    fun createInjector(): Component {
        return Component(modules, dependencyInjectors)
    }
}
