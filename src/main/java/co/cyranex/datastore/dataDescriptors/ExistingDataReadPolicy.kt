package co.cyranex.datastore.dataDescriptors

/**
 * Specifies if the loaded data will be read / filled from existing data, or not
 *
 * * [IgnoreExisting] - always fetch fresh data, ignoring existing data in cache or in db (Will still save it to cache/db after fetching if applicable)
 * * [ReadFromCache] - will try to read data from cache, and if doesn't exist will fetch fresh data and save to cache
 * * [ReadFromPersistence] - will try to read data from cache or persistence, and if doesn't exist will fetch fresh data and save to persistence and eventually to cache too
 * (if the descriptor defines ttl for cache)
 */
enum class ExistingDataReadPolicy {
    /**
     * Always fetch fresh data, ignoring existing data in cache or in db (Will still save it to cache/db after fetching if applicable)
     */
    IgnoreExisting,

    /**
     * Reads data from cache if exists and fetches fresh data if not
     */
    ReadFromCache,

    /**
     * Reads data from cache or db if exists and fetches fresh data if not.
     * If fetching fresh data, it will also save the data to the db and eventually to the cache if needed
     */
    ReadFromPersistence
}
