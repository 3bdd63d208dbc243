package co.cyranex.api.enterpriseApi

import co.cyranex.api.internalBackendApi.BaseInternalBackendNetworkCall

/**
 * Base of the v2 forecast and timeline calls: the internal backend's host and token.
 */
internal abstract class BaseEnterpriseApiV2Call : BaseInternalBackendNetworkCall()
