// Stand-in for org.rewedigital.katana.Component and ComponentContext (Katana DI): resolves bindings of its
// modules, keeps singletons per component and searches its parent components in the given order.
package org.rewedigital.katana

import org.rewedigital.katana.dsl.ProviderDsl

class InjectionException(message: String) : RuntimeException(message)

class Component(modules: List<Module>, dependsOn: List<Component> = emptyList()) {

    val context: ComponentContext = ComponentContext(modules, dependsOn.map { it.context })

    inline fun <reified T> inject(name: String? = null): Lazy<T> = context.inject(name)
}

class ComponentContext(modules: List<Module>, private val parents: List<ComponentContext>) {

    private val declarations = LinkedHashMap<Key, Declaration>()
    private val singletons = HashMap<Key, Any?>()
    private val creating = HashSet<Key>()

    init {
        modules.forEach { module ->
            module.declarations.values.forEach {
                check(!declarations.containsKey(it.key)) { "${it.key} is declared twice in one component" }
                declarations[it.key] = it
            }
        }
    }

    inline fun <reified T> inject(name: String? = null): Lazy<T> =
        lazy { injectByKey<T>(Key.of(T::class.java, name)) }

    /**
     * Internal declarations are visible only to requests made inside this component (its providers).
     */
    @Suppress("UNCHECKED_CAST")
    @JvmOverloads
    fun <T> injectByKey(key: Key, internal: Boolean = false): T {
        val found = resolve(key, internal) ?: throw InjectionException("No binding found for $key")
        return found.value as T
    }

    private class Found(val value: Any?)

    private fun resolve(key: Key, internal: Boolean): Found? {
        val declaration = declarations[key]
        if (declaration != null && (internal || !declaration.internal)) {
            return Found(instanceOf(declaration))
        }
        parents.forEach { parent -> parent.resolve(key, false)?.let { return it } }
        return null
    }

    private fun instanceOf(declaration: Declaration): Any? = synchronized(this) {
        val key = declaration.key
        if (declaration.singleton && singletons.containsKey(key)) return singletons[key]
        if (!creating.add(key)) throw InjectionException("Dependency cycle while creating $key")
        try {
            val instance = declaration.provider.invoke(ProviderDsl(this))
            if (declaration.singleton) singletons[key] = instance
            instance
        } finally {
            creating.remove(key)
        }
    }
}
