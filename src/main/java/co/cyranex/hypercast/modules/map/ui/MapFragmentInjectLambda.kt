/*
 * Resolves the IMapViewModelFactory from a Katana component context by its type and optional name
 * when invoked.
 */
package co.cyranex.hypercast.modules.map.ui

import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key

class MapFragmentInjectLambda(private val context: ComponentContext, private val name: Any?, private val isInternal: Boolean) :
    (() -> IMapViewModelFactory) {

    override fun invoke(): IMapViewModelFactory = context.injectByKey(Key.of(IMapViewModelFactory::class.java, name), isInternal)
}
