package co.cyranex.datastore.dataDescriptors

interface ICancelableDataDescriptor : IDataDescriptor {
    /**
     * When true, a new request cancels the running request of the same scope.
     */
    val isCancelable: Boolean
}
