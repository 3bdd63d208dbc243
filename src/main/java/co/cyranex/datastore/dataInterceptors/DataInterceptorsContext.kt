/*
 * Tracks which source supplied an operation's data, starting as Fresh.
 */
package co.cyranex.datastore.dataInterceptors

class DataInterceptorsContext {
    enum class LoadedDataSource { Fresh, Cache, Persistence }

    var loadedDataSource: LoadedDataSource =
        LoadedDataSource.Fresh
}
