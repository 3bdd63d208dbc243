/*
 * Builds the request settings shared by every weather call: an HTTPS scheme, the given host, an
 * app-id header, a session-id header from the logger and a forced "jwt" query parameter holding
 * the saved token. Subclasses add their method, path and parameters to the same list from their
 * own init blocks. The getter hands out the backing list itself, so those additions last. The
 * token is read once, with a blocking call, while the object is being built.
 */
package co.cyranex.api.weather

import co.cyranex.core.logger.LoggerFactory
import co.cyranex.core.logger.error
import co.cyranex.network.ICyranexNetworkCall
import co.cyranex.network.abilities.ForceQueryParameterAbility
import co.cyranex.network.abilities.HeaderAbility
import co.cyranex.network.abilities.HostAbility
import co.cyranex.network.abilities.INetworkCallAbility
import co.cyranex.network.abilities.ParameterAbility
import co.cyranex.network.abilities.SchemeAbility
import co.cyranex.persistence.securedData.HYPSecuredData
import co.cyranex.persistence.securedData.SecuredDataKey

internal abstract class BaseWeatherNetworkCall(weatherBasePath: String) : ICyranexNetworkCall {
    /**
     * The superclass constructor fills this list before any subclass init block runs, so subclass
     * additions always come after these entries.
     */
    private val baseAbilities = mutableListOf<INetworkCallAbility>(
        SchemeAbility.https,
        HostAbility(
            weatherBasePath
        ),
        HeaderAbility(
            key = "appId",
            value = "YOUR_APP_ID"
        ),
        HeaderAbility(
            key = "X-CYRANEX-SESSION-ID",
            value = LoggerFactory.get.sessionId
        ),
        getJWTParameter()
    )

    override val abilities: MutableList<INetworkCallAbility>
        get() = baseAbilities

    /**
     * If no token is stored or the read throws, the result is an empty token and the error is
     * logged, so building a call never fails here.
     */
    private fun getSavedTokenIfExists(): String {
        return try {
            HYPSecuredData.getStringBlocking(SecuredDataKey.Token) ?: ""
        } catch (e: Exception) {
            LoggerFactory.get.error(
                "BaseInternalBackendNetworkCall",
                "Failed to get saved token - $e"
            )
            ""
        }
    }

    private fun getJWTParameter(): ParameterAbility {
        val savedToken = getSavedTokenIfExists()
        // The parameter's value is fixed at construction, so a token saved later is not picked up
        // by an existing call object.
        return ForceQueryParameterAbility(
            "jwt",
            savedToken
        )
    }
}
