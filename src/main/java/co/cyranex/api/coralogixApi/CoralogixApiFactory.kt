/*
 * Creates one CoralogixApi over NetworkCallExecutorFactory.get on first access; every get returns
 * that instance.
 */
package co.cyranex.api.coralogixApi

import co.cyranex.core.logger.coralogix.ICoralogixApi
import co.cyranex.network.NetworkCallExecutorFactory

class CoralogixApiFactory {
    companion object {
        val get: ICoralogixApi = CoralogixApi(NetworkCallExecutorFactory.get)
    }
}
