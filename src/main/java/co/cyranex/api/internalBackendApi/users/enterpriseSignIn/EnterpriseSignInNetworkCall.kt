/*
 * Describes the sign-in POST to /v4/auth/sign-in, which carries email and password as parameters.
 * Unlike the other call classes here, it extends BaseAnonymousInternalBackendNetworkCall and also
 * implements ICyranexLoginNetworkCall.
 */
package co.cyranex.api.internalBackendApi.users.enterpriseSignIn

import co.cyranex.api.internalBackendApi.BaseAnonymousInternalBackendNetworkCall
import co.cyranex.network.ICyranexLoginNetworkCall
import co.cyranex.network.abilities.HttpMethodAbility
import co.cyranex.network.abilities.INetworkCallAbility
import co.cyranex.network.abilities.ParameterAbility
import co.cyranex.network.abilities.PathAbility

/**
 * Sent with no token; a 401 here means wrong credentials, so it does not log out.
 */
class EnterpriseSignInNetworkCall(email: String, password: String) : BaseAnonymousInternalBackendNetworkCall(),
    ICyranexLoginNetworkCall {
    init {
        // Both credentials go in exactly as given; an empty email or password is not rejected at
        // this point.
        abilities.addAll(
            listOf<INetworkCallAbility>(
                HttpMethodAbility.post,
                PathAbility("/v4/auth/sign-in"),
                ParameterAbility("email", email),
                ParameterAbility("password", password)
            )
        )
    }
}
