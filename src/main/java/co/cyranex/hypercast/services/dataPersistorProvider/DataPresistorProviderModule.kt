/*
 * Builds a Katana module that supplies a single DataPersistor. It is made from the injected
 * provider's Context, the version constant below, no Gson type adapters and the migration list
 * from getDataMigrationProviders.
 */
package co.cyranex.hypercast.services.dataPersistorProvider

import co.cyranex.core.serialization.GsonProvider
import co.cyranex.hypercast.services.appContextProvider.IAppContextProvider
import co.cyranex.persistence.dataPersistor.DataMigrationProvider
import co.cyranex.persistence.dataPersistor.DataPersistor
import co.cyranex.persistence.dataPersistor.IDataPersistor
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.classic.bind
import org.rewedigital.katana.dsl.classic.singleton

/**
 * Passed to DataPersistor together with the migration providers; with an empty migration list, no
 * migrations are supplied for this version.
 */
private const val CURRENT_PERSISTENCE_VERSION = 1

object DataPersistorProviderModule {
    fun create(appContextProvider: IAppContextProvider) = Module(name = "DataPersistor") {
        bind<IDataPersistor> {
            singleton {
                DataPersistor(
                    appContextProvider.appContext,
                    CURRENT_PERSISTENCE_VERSION,
                    arrayOf<GsonProvider.TypeToAdapter>(),
                    getDataMigrationProviders()
                )
            }
        }
    }

    /**
     * Returns an empty list, so the persistor gets no migrations for any stored version.
     */
    private fun getDataMigrationProviders(): List<DataMigrationProvider<*, *>> {
        return listOf()
    }
}
