package co.cyranex.persistence.dataPersistor

/**
 * Stores values as JSON under a key.
 */
interface IPersistor {
    suspend fun <T> get(dataType: Class<T>, persistenceKey: String): T?

    suspend fun save(data: Any, persistenceKey: String)

    /**
     * Reads a value stored by [saveInterface], as the concrete class it was saved with.
     */
    suspend fun <T> getInterface(dataType: Class<T>, persistenceKey: String): T?

    /**
     * Stores the value together with its concrete class, so a value typed by an interface reads
     * back whole.
     */
    suspend fun saveInterface(data: Any, persistenceKey: String)

    suspend fun remove(persistenceKey: String)
}
