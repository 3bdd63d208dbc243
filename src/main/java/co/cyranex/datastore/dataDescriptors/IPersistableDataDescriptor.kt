package co.cyranex.datastore.dataDescriptors

/**
 * Persisted values are also cacheable, so these descriptors carry cache settings.
 */
interface IPersistableDataDescriptor : ICacheableDataDescriptor {

    /**
     * determines for how long values of this descriptor will be persisted (in seconds)
     */
    val persistenceTTLInSeconds: Int

}
