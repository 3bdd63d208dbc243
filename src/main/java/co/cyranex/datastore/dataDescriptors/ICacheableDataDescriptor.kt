package co.cyranex.datastore.dataDescriptors

interface ICacheableDataDescriptor : IDataDescriptor {
    val cacheKey: String

    /**
     * determines for how long values of this descriptor will be kept in the memory cache (in seconds)
     */
    val cacheTTLInSeconds: Int

    val existingDataReadPolicy: ExistingDataReadPolicy

    /**
     * Turns the cached value back into the data; null counts as a miss.
     */
    val fromCacheOperation: suspend (Any?) -> Any?

    /**
     * Turns the data into the value to cache; null saves nothing.
     */
    val toCacheOperation: suspend (Any?) -> Any?
}
