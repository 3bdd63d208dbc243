// Stand-in for Katana's androidx ViewModel support (org.rewedigital.katana.androidx.viewmodel): a viewModel
// declaration in a module and the delegates that fetch it through a ViewModelProvider.
package org.rewedigital.katana.androidx.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.rewedigital.katana.Component
import org.rewedigital.katana.KatanaTrait
import org.rewedigital.katana.Key
import org.rewedigital.katana.dsl.ModuleDsl
import org.rewedigital.katana.dsl.ProviderDsl

/**
 * A factory declaration: the ViewModelProvider keeps one instance per owner.
 */
inline fun <reified VM : ViewModel> ModuleDsl.viewModel(name: String? = null, noinline body: ProviderDsl.() -> VM) =
    declare(Key.of(VM::class.java, name), false, false, body)

inline fun <reified VM : ViewModel> Component.viewModel(owner: ViewModelStoreOwner, name: String? = null): Lazy<VM> =
    lazy { getViewModel(this, owner, VM::class.java, name) }

inline fun <reified VM : ViewModel> KatanaTrait.viewModel(
    owner: ViewModelStoreOwner = this as ViewModelStoreOwner,
    name: String? = null
): Lazy<VM> = lazy { getViewModel(component, owner, VM::class.java, name) }

fun <VM : ViewModel> getViewModel(component: Component, owner: ViewModelStoreOwner, type: Class<VM>, name: String?): VM {
    val factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            component.context.injectByKey(Key.of(modelClass, name))
    }
    return ViewModelProvider(owner, factory).get("katana:${type.name}:${name ?: ""}", type)
}
