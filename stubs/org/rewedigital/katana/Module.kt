// Stand-in for org.rewedigital.katana.Module (Katana DI): a named set of declarations built by the module DSL.
package org.rewedigital.katana

import org.rewedigital.katana.dsl.ModuleDsl
import org.rewedigital.katana.dsl.ProviderDsl

class Declaration(
    val key: Key,
    val singleton: Boolean,
    val internal: Boolean,
    val provider: ProviderDsl.() -> Any?
)

class Module(val name: String? = null, body: ModuleDsl.() -> Unit) {

    val declarations = LinkedHashMap<Key, Declaration>()

    init {
        ModuleDsl(this).body()
    }

    fun declare(declaration: Declaration) {
        check(!declarations.containsKey(declaration.key)) { "Module $name declares ${declaration.key} twice" }
        declarations[declaration.key] = declaration
    }
}
