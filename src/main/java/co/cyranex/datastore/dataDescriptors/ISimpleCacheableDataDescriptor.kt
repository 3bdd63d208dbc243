/*
 * Both cache conversions return their input unchanged, so implementers need supply neither.
 */
package co.cyranex.datastore.dataDescriptors

/**
 * Caches the data itself.
 */
interface ISimpleCacheableDataDescriptor : ICacheableDataDescriptor {
    override val fromCacheOperation: suspend (Any?) -> Any?
        get() = { it }

    override val toCacheOperation: suspend (Any?) -> Any?
        get() = { it }
}
