/*
 * Base for authenticated backend calls: each instance starts with HTTPS, the backend host and a
 * forced query parameter named jwt, and its abilities property returns that same mutable list.
 */
package co.cyranex.api.internalBackendApi

import co.cyranex.core.logger.LoggerFactory
import co.cyranex.core.logger.error
import co.cyranex.network.ICyranexNetworkCall
import co.cyranex.network.abilities.ForceQueryParameterAbility
import co.cyranex.network.abilities.HostAbility
import co.cyranex.network.abilities.INetworkCallAbility
import co.cyranex.network.abilities.ParameterAbility
import co.cyranex.network.abilities.SchemeAbility
import co.cyranex.persistence.securedData.HYPSecuredData
import co.cyranex.persistence.securedData.SecuredDataKey

abstract class BaseInternalBackendNetworkCall : ICyranexNetworkCall {
    /**
     * The token is read once, while the instance is built, so a token saved later does not reach
     * this call.
     */
    private val baseAbilities = mutableListOf<INetworkCallAbility>(
        SchemeAbility.https,
        HostAbility("api.forecast-backend.example"),
        getJWTTokenParameter()
    )

    override val abilities: MutableList<INetworkCallAbility>
        get() = baseAbilities

    protected fun getSavedTokenIfExists(): String {
        return try {
            // Blocks the caller; a missing token or a read failure yields an empty string instead
            // of an exception.
            HYPSecuredData.getStringBlocking(SecuredDataKey.Token) ?: ""
        } catch (e: Exception){
            LoggerFactory.get.error(tag = "BaseInternalBackendNetworkCall", message = "Failed to get saved token - $e")
            ""
        }

    }

    private fun getJWTTokenParameter(): ParameterAbility {
        return ForceQueryParameterAbility("jwt", getSavedTokenIfExists())
    }
}
