/*
 * Runs HTTP calls described by ability lists through one shared OkHttp client and returns either a
 * Gson-parsed object or the raw body bytes. Each call goes in a fixed order: validate the
 * abilities, build the request, execute it through the Firebase Performance wrapper, validate the
 * response, then log. Any throwable is logged and rethrown unchanged.
 */
package co.cyranex.network

import co.cyranex.core.logger.LoggerContext
import co.cyranex.core.logger.LoggerFactory
import co.cyranex.core.logger.error
import co.cyranex.core.logger.verbose
import co.cyranex.core.serialization.GsonProvider
import co.cyranex.network.abilities.INetworkCallAbility
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.util.concurrent.TimeUnit

class NetworkCallExecutor(
	private val networkAbilitiesValidator: INetworkAbilitiesValidator,
	private val networkRequestBuilder: INetworkRequestBuilder,
	private val networkResponseValidator: INetworkResponseValidator,
	private val networkClientConfig: NetworkClientConfig
) : INetworkCallExecutor {

	/**
	 * Null until a listener is set. It is passed as is to the response validator, so while it is
	 * null the validator receives no listener.
	 */
	private var unauthorizedCyranexNetworkCallListener: INetworkCallExecutor.IUnauthorizedCyranexNetworkCallListener? = null
	/**
	 * Built once at construction. This works because constructor properties such as
	 * networkClientConfig are assigned before this field initialises.
	 */
	private val httpClient = createOkHttpClient()

	override suspend fun <ResponseType: Any> execute(type: Class<ResponseType>, call: INetworkCall): ResponseType {
		return withContext(Dispatchers.IO) {

			val response = executeCall(call)

			// Parsing moves off the IO pool onto the default dispatcher. use closes the response
			// after the body is read, even when parsing throws.
			withContext(Dispatchers.Default) {
				response.use {
					GsonProvider.get().fromJson(it.body()!!.string(), type)
				}
			}
		}
	}

	override suspend fun execute(call: INetworkCall): ByteArray {
		return withContext(Dispatchers.IO) {
			executeCall(call).body()!!.bytes()
		}
	}

	override fun setUnauthorizedCyranexNetworkCallListener(unauthorizedCyranexNetworkCallListener: INetworkCallExecutor.IUnauthorizedCyranexNetworkCallListener?) {
		this.unauthorizedCyranexNetworkCallListener = unauthorizedCyranexNetworkCallListener
	}

	private fun createOkHttpClient(): OkHttpClient {
		return OkHttpClient.Builder()
			.dispatcher(Dispatcher().apply {
				maxRequests = networkClientConfig.maxConnections
				maxRequestsPerHost = networkClientConfig.maxConnectionsPerHost
			})
			.addInterceptor(UserAgentInterceptor("co.cyranex.network_vn=hc-0.0.8_gzip"))
			.connectTimeout(networkClientConfig.connectTimeout, TimeUnit.SECONDS)
			.readTimeout(networkClientConfig.readTimeout, TimeUnit.SECONDS)
			.build()
	}

	private fun executeCall(call: INetworkCall): Response {
		val abilities = call.abilities
		// Declared outside the try so that logError can report the URL when a failure happens
		// after building. If validation or building throws, it stays null and the log shows null.
		var request: Request? = null
		return try {
			networkAbilitiesValidator.validate(abilities)

			request = networkRequestBuilder.getRequest(abilities)

			val response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request))

			// Validation runs before logging, so a rejected response is reported by logError
			// instead of logCall.
			networkResponseValidator.validate(response, call, unauthorizedCyranexNetworkCallListener)

			logCall(call, request, abilities)

			response
		} catch (all: Throwable) {
			logError(call, request, abilities, all)
			throw all
		}
	}

	private fun logCall(call: INetworkCall, request: Request, abilities: List<INetworkCallAbility>) {
		if (call !is ICoralogixNetworkCall) {
			LoggerFactory.get.verbose(
				"NetworkCallExecutor",
				"executed network call [${request.url()}]",
				LoggerContext.networkContext(request.url().toString(), abilities)
			)
		}
	}

	private fun logError(call: INetworkCall, request: Request?, abilities: List<INetworkCallAbility>, throwable: Throwable) {
		if (call !is ICoralogixNetworkCall) {
			LoggerFactory.get.error(
				"NetworkCallExecutor",
				"An exception has occurred during execution of network call [${request?.url()}] - $throwable",
				LoggerContext.networkContext(request?.url().toString(), abilities, throwable)
			)
		}
	}
}
