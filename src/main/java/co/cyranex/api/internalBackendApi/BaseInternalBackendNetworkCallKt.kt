/*
 * Runs a call that returns the backend's data-and-meta envelope and turns its data into the
 * caller's type; executeForInternalBackend keeps only that data.
 */
@file:JvmName("BaseInternalBackendNetworkCallKt")

package co.cyranex.api.internalBackendApi

import co.cyranex.core.serialization.GsonProvider
import co.cyranex.network.INetworkCall
import co.cyranex.network.INetworkCallExecutor

suspend fun <DataType> INetworkCallExecutor.executeForInternalBackend(type: Class<DataType>, call: INetworkCall): DataType =
    executeForInternalBackendResponse(type, call).data

suspend fun <DataType> INetworkCallExecutor.executeForInternalBackendResponse(type: Class<DataType>, call: INetworkCall): InternalBackendResponse<DataType> =
    execute(InternalBackendDataResponse::class.java, call)
        .let { response ->
            InternalBackendResponse<DataType>(
                data = GsonProvider.get().fromJson(response.dataToJsonString(), type),
                metadata = response.meta
            )
        }
