// Stand-in for the Katana module and provider DSL (org.rewedigital.katana.dsl): the receivers of module
// bodies and of provider lambdas, and the get() that providers call.
package org.rewedigital.katana.dsl

import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module

class ModuleDsl(val module: Module) {

    fun declare(key: Key, singleton: Boolean, internal: Boolean, provider: ProviderDsl.() -> Any?) =
        module.declare(Declaration(key, singleton, internal, provider))
}

/**
 * Runs inside a provider: lookups go to the component that holds the declaration, then its parents.
 */
class ProviderDsl(val context: ComponentContext) {

    inline fun <reified T> get(name: String? = null): T = context.injectByKey(Key.of(T::class.java, name), true)

    inline fun <reified T> inject(name: String? = null): T = context.injectByKey(Key.of(T::class.java, name), true)
}

inline fun <reified T> ProviderDsl.get(name: String? = null): T = context.injectByKey(Key.of(T::class.java, name), true)
