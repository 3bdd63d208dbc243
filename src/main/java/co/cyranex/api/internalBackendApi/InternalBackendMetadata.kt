/*
 * Backend reply metadata holding an optional total item count.
 */
package co.cyranex.api.internalBackendApi

class InternalBackendMetadata(
    val totalItems: Int?
)
