// Stand-in for the Katana classic DSL (org.rewedigital.katana.dsl.classic): bind<T> { singleton { } } and
// the compact singleton<T> { } form.
package org.rewedigital.katana.dsl.classic

import org.rewedigital.katana.Key
import org.rewedigital.katana.dsl.ModuleDsl
import org.rewedigital.katana.dsl.ProviderDsl

class BindDsl<T>(val moduleDsl: ModuleDsl, val key: Key, val internal: Boolean)

inline fun <reified T> ModuleDsl.bind(name: String? = null, internal: Boolean = false, body: BindDsl<T>.() -> Unit) =
    BindDsl<T>(this, Key.of(T::class.java, name), internal).body()

fun <T> BindDsl<T>.singleton(body: ProviderDsl.() -> T) = moduleDsl.declare(key, true, internal, body)

inline fun <reified T> ModuleDsl.singleton(name: String? = null, internal: Boolean = false, noinline body: ProviderDsl.() -> T) =
    declare(Key.of(T::class.java, name), true, internal, body)
