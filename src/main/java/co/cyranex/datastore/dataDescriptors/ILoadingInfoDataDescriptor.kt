package co.cyranex.datastore.dataDescriptors

interface ILoadingInfoDataDescriptor : IDataDescriptor {
    /**
     * Gives the loadingData of the Loading state from the existing data (null when there is none).
     */
    val loadingFunction: (existingData: Any?) -> Any?

    /**
     * Where the existing data handed to [loadingFunction] may come from.
     */
    val loadingExistingDataReadPolicy: ExistingDataReadPolicy
}
