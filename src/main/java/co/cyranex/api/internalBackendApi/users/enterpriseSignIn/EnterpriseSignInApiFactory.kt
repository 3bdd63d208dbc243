/*
 * Holds one EnterpriseSignInApi built over NetworkCallExecutorFactory.get on first access; each
 * get returns it.
 */
package co.cyranex.api.internalBackendApi.users.enterpriseSignIn

import co.cyranex.network.NetworkCallExecutorFactory

class EnterpriseSignInApiFactory {
    companion object {
        val get: IEnterpriseSignInApi = EnterpriseSignInApi(NetworkCallExecutorFactory.get)
    }
}
