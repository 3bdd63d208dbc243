package co.cyranex.persistence.cache

object MemoryDataCacheFactory {
    private val memoryDataCache = MemoryDataCache()

    /**
     * Always the same cache, so every reader and writer in the process shares its entries.
     */
    fun get(): MemoryDataCache = memoryDataCache
}
