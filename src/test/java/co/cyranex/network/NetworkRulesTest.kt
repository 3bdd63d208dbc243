/*
 * Checks the network layer's rules for calls described by abilities. It covers how
 * NetworkRequestBuilderFactory turns abilities into an OkHttp request, which faulty ability sets
 * the executor rejects, and how the response validator treats failure codes. The shared set gives
 * scheme, host, method, path, a forced jwt query parameter, a limit parameter and an appId header,
 * so each test varies only the method or one added ability.
 */
package co.cyranex.network

import android.app.Application
import co.cyranex.network.abilities.ForceQueryParameterAbility
import co.cyranex.network.abilities.HeaderAbility
import co.cyranex.network.abilities.HostAbility
import co.cyranex.network.abilities.HttpMethodAbility
import co.cyranex.network.abilities.INetworkCallAbility
import co.cyranex.network.abilities.ParameterAbility
import co.cyranex.network.abilities.PathAbility
import co.cyranex.network.abilities.SchemeAbility
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import kotlinx.coroutines.runBlocking
import okio.Buffer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkRulesTest {

    /**
     * Every test starts from this set, differing only in the HTTP method passed in.
     */
    private fun abilities(method: HttpMethodAbility) = listOf<INetworkCallAbility>(
        SchemeAbility.https, HostAbility("api.forecast-backend.example"), method, PathAbility("/v4/items"),
        ForceQueryParameterAbility("jwt", "tok"), ParameterAbility("limit", 5), HeaderAbility("appId", "app")
    )

    @Test
    fun getAndDeleteSendEveryParameterInTheQueryWhilePostAndPatchSendOnlyForcedOnes() {
        listOf(HttpMethodAbility.get, HttpMethodAbility.delete).forEach { method ->
            val request = NetworkRequestBuilderFactory.get.getRequest(abilities(method))
            // For GET and DELETE both the forced jwt and the plain limit go into the query, in the
            // order given, and no body is sent.
            assertEquals("https://api.forecast-backend.example/v4/items?jwt=tok&limit=5", request.url().toString())
            assertEquals(method.method, request.method())
            assertNull(request.body())
            assertEquals("app", request.header("appId"))
        }
        listOf(HttpMethodAbility.post, HttpMethodAbility.patch).forEach { method ->
            val request = NetworkRequestBuilderFactory.get.getRequest(abilities(method))
            // For POST and PATCH only the forced parameter stays in the query; limit moves into a
            // JSON body and jwt is not repeated there.
            assertEquals("https://api.forecast-backend.example/v4/items?jwt=tok", request.url().toString())
            assertEquals(method.method, request.method())
            // The body is written into an okio Buffer and read back as UTF-8 so it can be parsed
            // as JSON.
            val body = JSONObject(Buffer().also { request.body()!!.writeTo(it) }.readUtf8())
            assertEquals(5, body.getInt("limit"))
            assertFalse(body.has("jwt"))
        }
    }

    /**
     * Three call kinds that differ only in interface, so the validator test can tell plain Cyranex
     * calls, Cyranex login calls and other calls apart.
     */
    private class Call(override val abilities: List<INetworkCallAbility>) : ICyranexNetworkCall
    private class LoginCall(override val abilities: List<INetworkCallAbility>) : ICyranexLoginNetworkCall
    private class OtherCall(override val abilities: List<INetworkCallAbility>) : INetworkCall

    @Test
    fun theExecutorRejectsMissingAbilitiesBeforeDuplicates() = runBlocking<Unit> {
        try {
            // This call lacks scheme and path and also has two methods; only the missing abilities
            // are reported, so the missing check comes before the duplicate check.
            NetworkCallExecutorFactory.get.execute(Call(listOf(HttpMethodAbility.get, HttpMethodAbility.post, HostAbility("h"))))
            fail()
        } catch (e: MissingAbilitiesException) {
            // The missing abilities are listed with scheme before path.
            assertEquals(listOf(SchemeAbility::class.java, PathAbility::class.java), e.abilities)
        }
        try {
            // A full set plus a second path repeats only the path, so the duplicate check names
            // PathAbility alone.
            NetworkCallExecutorFactory.get.execute(Call(abilities(HttpMethodAbility.get) + PathAbility("/other")))
            fail()
        } catch (e: DuplicateAbilitiesException) {
            assertEquals(listOf(PathAbility::class.java), e.abilities)
        }
    }

    /**
     * A 200 gets an empty JSON object as body; any other code gets a JSON error holding that code,
     * which the thrown exception must carry.
     */
    private fun response(code: Int) = Response.Builder()
        .request(Request.Builder().url("https://api.forecast-backend.example/v4/items").build())
        .protocol(Protocol.HTTP_1_1).code(code).message("status $code")
        .body(ResponseBody.create(MediaType.parse("application/json"), if (code == 200) "{}" else "{\"error\":$code}"))
        .build()

    @Test
    fun onlyAnUnauthorizedNonLoginCyranexCallReachesTheListenerAndEveryFailureThrows() {
        var unauthorizedCalls = 0
        val listener = object : INetworkCallExecutor.IUnauthorizedCyranexNetworkCallListener {
            override fun onUnauthorizedCyranexNetworkCall() { unauthorizedCalls++ }
        }
        val validator = NetworkResponseValidatorFactory.get
        val abilities = abilities(HttpMethodAbility.get)

        validator.validate(response(200), Call(abilities), listener)
        // Four failures: 401 on a plain Cyranex call, on a login call and on a non-Cyranex call,
        // and 500 on a plain Cyranex call.
        listOf(Call(abilities) to 401, LoginCall(abilities) to 401, OtherCall(abilities) to 401, Call(abilities) to 500)
            .forEach { (call, code) ->
                try {
                    validator.validate(response(code), call, listener)
                    fail()
                } catch (e: ServerErrorException) {
                    // Each exception must match one built from the code and the response body
                    // text.
                    assertEquals(ServerErrorException(code, "{\"error\":$code}"), e)
                }
            }
        // Only the 401 on the plain Cyranex call counts; the login call, the non-Cyranex call and
        // the 500 leave the listener alone.
        assertEquals(1, unauthorizedCalls)
    }
}
