package co.cyranex.api.internalBackendApi

/**
 * The internal backend's envelope: the payload and, for paginated lists, the total count.
 */
class InternalBackendResponse<DataType>(
    val data: DataType,
    val metadata: InternalBackendMetadata?
)
