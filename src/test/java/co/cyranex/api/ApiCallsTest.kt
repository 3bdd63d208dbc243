/*
 * Runs each api client through the real network executor against an in-process HTTP server, then
 * checks what the server recorded: the host named by the call, method, path, decoded query, body
 * and headers. Each test registers answers by path with answer, makes one or more calls, and reads
 * the newest record with last. startServer must run first, since it starts the server, builds the
 * executor whose host builder points every call at it, and seeds the stored token that backend
 * calls send as the jwt query.
 */
package co.cyranex.api

import android.app.Application
import co.cyranex.api.internalBackendApi.BaseInternalBackendNetworkCall
import co.cyranex.api.internalBackendApi.aviation.GetNearestAirportApi
import co.cyranex.api.internalBackendApi.aviation.MetarApi
import co.cyranex.api.internalBackendApi.executeForInternalBackendResponse
import co.cyranex.api.internalBackendApi.locations.Geometry
import co.cyranex.api.internalBackendApi.locations.GeometryType
import co.cyranex.api.internalBackendApi.locations.HypercastLocation
import co.cyranex.api.internalBackendApi.locations.LocationsApi
import co.cyranex.api.internalBackendApi.notifications.NotificationsApi
import co.cyranex.api.internalBackendApi.notifications.getNotifications.NotificationStatus
import co.cyranex.api.internalBackendApi.users.devices.deleteDevice.DeleteDeviceApi
import co.cyranex.api.internalBackendApi.users.devices.registerPush.UserNotificationsApi
import co.cyranex.api.internalBackendApi.users.effectiveFeatures.EffectiveFeaturesApi
import co.cyranex.api.internalBackendApi.users.enterpriseSignIn.EnterpriseSignInApi
import co.cyranex.api.internalBackendApi.users.me.MeApi
import co.cyranex.api.internalBackendApi.users.organizationSettings.OrganizationSettingsApi
import co.cyranex.api.internalBackendApi.users.organizationUsers.OrganizationUserResponse
import co.cyranex.api.internalBackendApi.users.organizationUsers.OrganizationUsersApi
import co.cyranex.api.internalBackendApi.users.refreshToken.RefreshTokenApi
import co.cyranex.api.internalBackendApi.users.settings.NotificationsMuted
import co.cyranex.api.internalBackendApi.users.settings.UserSettingsApi
import co.cyranex.api.mobileFrontend.lightning.LightningsApi
import co.cyranex.api.mobileFrontend.lightningCluster.LightningClustersApi
import co.cyranex.api.timeZoneDbApi.timeZone.TimeZoneApi
import co.cyranex.api.weather.layers.IWeatherTileApi
import co.cyranex.api.weather.timelines.TimelinesWeatherApi
import co.cyranex.core.common.Coordinate
import co.cyranex.core.common.OverlayType
import co.cyranex.core.common.WeatherDataType
import co.cyranex.core.common.WeatherUnits
import co.cyranex.core.logger.LoggerFactory
import co.cyranex.core.logger.coralogix.CoralogixLogEntry
import co.cyranex.core.logger.coralogix.ICoralogixApi
import co.cyranex.core.models.enterpriseApi.MapOverlayTile
import co.cyranex.network.INetworkCallExecutor
import co.cyranex.network.INetworkHostBuilder
import co.cyranex.network.NetworkCallExecutorFactory
import co.cyranex.network.ServerErrorException
import co.cyranex.network.abilities.HostAbility
import co.cyranex.network.abilities.HttpMethodAbility
import co.cyranex.network.abilities.INetworkCallAbility
import co.cyranex.network.abilities.PathAbility
import co.cyranex.persistence.securedData.HYPSecuredData
import co.cyranex.persistence.securedData.SecuredDataKey
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Date

/**
 * Each api runs through the app's executor against a local server that records the requests; the
 * host builder records the host the call names and sends it to the local server instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiCallsTest {

    /**
     * One request as the server saw it; host is the name the call asked for, not the local address
     * it reached, and json parses the body, throwing if it is not a JSON object.
     */
    private class Recorded(val host: String, val method: String, val path: String, val query: Map<String, String>,
                           val body: String, val headers: Map<String, String>) {
        fun json() = JSONObject(body)
    }

    private lateinit var server: HttpServer
    /**
     * Response per request path, for every method alike; a path with no entry gets 404 with an
     * empty JSON object.
     */
    private val answers = mutableMapOf<String, Pair<Int, ByteArray>>()
    /**
     * Filled on the server's handler thread in arrival order, so last() is the newest request.
     */
    private val requests = mutableListOf<Recorded>()
    /**
     * Set by the host builder just before each call is sent, and copied into the record when that
     * request arrives.
     */
    private var lastHost = ""
    private lateinit var executor: INetworkCallExecutor

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, read back later through server.address.port.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { it.isNotEmpty() }.associate {
                it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
            }
            // Headers keep only their first value and are keyed in lower case, so tests look them
            // up as appid, whatever case they were sent in.
            requests += Recorded(lastHost, exchange.requestMethod, exchange.requestURI.path, query,
                exchange.requestBody.readBytes().toString(Charsets.UTF_8),
                exchange.requestHeaders.mapValues { it.value.first() }.mapKeys { it.key.lowercase() })
            // The body length is sent as the content length, so the client reads exactly these
            // bytes.
            val (code, bytes) = answers[exchange.requestURI.path] ?: (404 to "{}".toByteArray())
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        executor = NetworkCallExecutorFactory.get(object : INetworkHostBuilder {
            override fun getHostUrl(abilities: List<INetworkCallAbility>): HttpUrl {
                // Takes the first HostAbility of the call; a call without one makes first() throw.
                lastHost = abilities.filterIsInstance<HostAbility>().first().host
                // Every host, whatever its name, resolves to the local server over plain HTTP.
                return HttpUrl.parse("http://127.0.0.1:${server.address.port}")!!
            }
        })
        // Seeds the stored token before each test; calls that don't sign in first send this value,
        // as the timelines check of tok-0 relies on.
        HYPSecuredData.setStringBlocking("tok-0", SecuredDataKey.Token)
    }

    @After
    fun stopServer() = server.stop(0)

    /**
     * Registers a UTF-8 body for a path, replacing any earlier answer; binary bodies go into
     * answers directly.
     */
    private fun answer(path: String, data: String, code: Int = 200) {
        answers[path] = code to data.toByteArray()
    }

    private fun last() = requests.last()

    /**
     * The tile and log apis are internal, so they are built the way their module builds them.
     */
    private fun <T> internalApi(className: String, vararg args: Any): T =
        Class.forName(className).declaredConstructors.single().apply { isAccessible = true }.newInstance(*args) as T

    /**
     * The request defaults to last(), evaluated at the call, so it checks the newest request.
     */
    private fun assertBackend(method: String, path: String, request: Recorded = last()) {
        assertEquals("api.forecast-backend.example", request.host)
        assertEquals(method, request.method)
        assertEquals(path, request.path)
        // Compares with the token stored now, so after the sign-in saves a new token, later calls
        // must send that one.
        assertEquals(HYPSecuredData.getStringBlocking(SecuredDataKey.Token), request.query["jwt"])
    }

    @Test
    fun signInSavesTheTokenLaterCallsSendAndOnlyNonSignInUnauthorizedCallsLogOut() = runBlocking<Unit> {
        // Counts how often the executor reports an unauthorized call.
        var loggedOut = 0
        executor.setUnauthorizedCyranexNetworkCallListener(object : INetworkCallExecutor.IUnauthorizedCyranexNetworkCallListener {
            override fun onUnauthorizedCyranexNetworkCall() { loggedOut++ }
        })
        answer("/v4/auth/sign-in", """{"data":{"token":"tok-1"}}""")
        assertEquals("tok-1", EnterpriseSignInApi(executor).signIn("dana@northwind.example", "pw").token)
        assertEquals("POST", last().method)
        assertEquals("/v4/auth/sign-in", last().path)
        // Sign-in carries no jwt query, unlike the backend calls checked by assertBackend.
        assertFalse(last().query.containsKey("jwt"))
        assertEquals("dana@northwind.example", last().json().getString("email"))
        assertEquals("pw", last().json().getString("password"))
        // The token read from the response is saved by the sign-in itself, and assertBackend then
        // expects it on later calls.
        assertEquals("tok-1", HYPSecuredData.getStringBlocking(SecuredDataKey.Token))

        answer("/v4/users/me", """{"data":{"id":"u-1","email":"dana@northwind.example","firstName":"Dana","lastName":"Levi",
            "settings":{"units":{"temperature":"F","speed":"knots"},"notificationsMuted":{"email":false,"sms":true}}}}""")
        val me = MeApi(executor).get().user
        assertBackend("GET", "/v4/users/me")
        assertEquals("tok-1", last().query["jwt"])
        assertEquals(listOf("u-1", "Dana", "Levi"), listOf(me.id, me.firstName, me.lastName))
        // Unit codes map to units per data type: F gives Fahrenheit for Temperature and knots
        // gives Knots for Wind.
        assertEquals(WeatherUnits.Fahrenheit, me.settings.units.unitFor(WeatherDataType.Temperature))
        assertEquals(WeatherUnits.Knots, me.settings.units.unitFor(WeatherDataType.Wind))
        // The settings JSON has no pushNotification, so that field reads as null.
        assertEquals(NotificationsMuted(false, true, null), me.settings.notificationsMuted)

        answer("/v4/users/me", "{}", 401)
        answer("/v4/auth/sign-in", "{}", 401)
        // Both calls now get 401; each must throw ServerErrorException with that code.
        listOf<suspend () -> Any>({ MeApi(executor).get() }, { EnterpriseSignInApi(executor).signIn("a", "b") }).forEach {
            try {
                it()
                // fail() throws an AssertionError, which the catch below does not take, so a call
                // that returns normally fails the test.
                fail()
            } catch (e: ServerErrorException) {
                assertEquals(401, e.code)
            }
        }
        // One count for two 401s: only the non-sign-in call reports unauthorized.
        assertEquals(1, loggedOut)
    }

    @Test
    fun userSettingsFeaturesOrganizationAndTokenRefresh() = runBlocking<Unit> {
        answer("/v4/users/u-2", """{"data":{"id":"u-2","email":"e","firstName":"O","lastName":"K",
            "settings":{"units":{"temperature":"C","pressure":"hPa","distance":"km","speed":"kph","precipitationIntensity":"mm/hr"},
            "notificationsMuted":{"email":true,"sms":true,"pushNotification":false}}}}""")
        val settings = UserSettingsApi(executor).getSettings("u-2")
        assertBackend("GET", "/v4/users/u-2")
        // Here kph maps to KilometerPerHour for Wind.
        assertEquals(WeatherUnits.KilometerPerHour, settings.units.unitFor(WeatherDataType.Wind))

        answer("/v4/users/me/settings", "{}")
        // copy changes only notificationsMuted, so the PATCH body must still carry the unit codes
        // read above as the same strings.
        UserSettingsApi(executor).patchSettings(settings.copy(notificationsMuted = NotificationsMuted(false, true, true)))
        assertBackend("PATCH", "/v4/users/me/settings")
        val body = last().json()
        assertEquals("kph", body.getJSONObject("units").getString("speed"))
        assertEquals("mm/hr", body.getJSONObject("units").getString("precipitationIntensity"))
        assertTrue(body.getJSONObject("notificationsMuted").getBoolean("pushNotification"))

        answer("/v4/users/me/effective-features", """{"data":{"features":["METAR","LIGHTNING"]}}""")
        val features = EffectiveFeaturesApi(executor).get()
        assertBackend("GET", "/v4/users/me/effective-features")
        // The list names two features, so the third flag is false.
        assertEquals(listOf(true, true, false), listOf(features.hasMetar, features.hasLightning, features.hasIntercom))

        answer("/v4/organization/settings", """{"data":{"account":{"id":"org-1","name":"Northwind",
            "settings":{"lightningPerimeters":{"radiuses":[5,10],"metadata":[{"radius":5,"color":"#D32F2F"}]}}}}}""")
        val account = OrganizationSettingsApi(executor).get().account
        assertBackend("GET", "/v4/organization/settings")
        assertEquals("Northwind", account.name)
        // The JSON integers 5 and 10 read back as doubles.
        assertEquals(listOf(5.0, 10.0), account.settings.lightningPerimeters!!.radiuses)
        // The metadata key fills metaData, and each entry's color fills hexColor.
        assertEquals("#D32F2F", account.settings.lightningPerimeters!!.metaData[0].hexColor)

        answer("/v4/organization/users", """{"data":{"users":[{"id":"u-2","firstName":"Omer","lastName":"Katz"}]}}""")
        assertEquals("Omer", OrganizationUsersApi(executor).getUsers().single().firstName)
        assertBackend("GET", "/v4/organization/users")

        answer("/v4/auth/refresh", """{"data":{"accessToken":"tok-2"}}""")
        // Refresh is a POST, and the new token comes back in accessToken.
        assertEquals("tok-2", RefreshTokenApi(executor).refreshToken().accessToken)
        assertBackend("POST", "/v4/auth/refresh")
    }

    /**
     * A minimal backend call, a GET on /v4/list, used to read a response whose data is a JSON
     * array.
     */
    private class ListCall : BaseInternalBackendNetworkCall() {
        init {
            abilities.addAll(listOf(HttpMethodAbility.get, PathAbility("/v4/list")))
        }
    }

    @Test
    fun envelopesKeepTheTotalAndListDataAndLocationsGiveTheirCoordinate() = runBlocking<Unit> {
        answer("/v4/locations", """{"data":{"locations":[
            {"id":"loc-1","name":"Hangar","geometry":{"type":"Point","coordinates":[35.043,32.809]}},
            {"id":"loc-6","name":"Range","geometry":{"type":"Polygon","coordinates":[[[34.7,30.9],[34.95,30.9]]]}}]},
            "meta":{"totalItems":600}}""")
        // Limit and offset travel as query parameters, 500 and 0 here; meta.totalItems fills
        // metadata.
        val page = LocationsApi(executor).getLocations(500, 0)
        assertBackend("GET", "/v4/locations")
        assertEquals(listOf("500", "0"), listOf(last().query["limit"], last().query["offset"]))
        assertEquals(600, page.metadata!!.totalItems)
        val (point, polygon) = page.data.locations
        assertEquals(GeometryType.Point, point.type)
        // Point coordinates come as longitude then latitude, so [35.043, 32.809] becomes
        // Coordinate(32.809, 35.043).
        assertEquals(Coordinate(32.809, 35.043), point.coordinate)
        assertEquals(GeometryType.Polygon, polygon.type)
        // A polygon has no single coordinate, so it gives null.
        assertNull(polygon.coordinate)
        // A Hub geometry built with one coordinate gives that coordinate.
        assertEquals(Coordinate(32.0, 34.8), HypercastLocation("hub-0", "Hub", Geometry(GeometryType.Hub, listOf(Coordinate(32.0, 34.8)))).coordinate)

        answer("/v4/list", """{"data":[{"id":"u-1","firstName":"Dana","lastName":"Levi"}]}""")
        val list = executor.executeForInternalBackendResponse(Array<OrganizationUserResponse>::class.java, ListCall())
        assertEquals("Levi", list.data.single().lastName)
        // A response with no meta object leaves metadata null.
        assertNull(list.metadata)
    }

    @Test
    fun notificationsAndPushDevices() = runBlocking<Unit> {
        answer("/v4/notifications", """{"data":{"notifications":[{"id":"n-1","title":"Lightning","status":"read","type":"alert",
            "notificationTime":"2026-12-17T10:00:00Z","description":"d","metadata":{"expectedTime":"2026-12-17T10:30:00Z",
            "locationId":"loc-1","insightName":"i","insightSeverity":"severe","priorNoticeMinutes":"30","type":"PRIOR",
            "triggeredConditions":[{"name":"strikeCount","value":12}],"creatorId":"u-2"}}]}}""")
        val since = Date(1_700_000_000_000)
        val notification = NotificationsApi(executor).getNotifications(since).single()
        assertBackend("GET", "/v4/notifications")
        // Both the notifications and lightning calls send a Date as an ISO-8601 UTC time to the
        // second, ending in Z.
        assertEquals("2023-11-14T22:13:20Z", last().query["since"])
        assertEquals(NotificationStatus.Read, notification.status)
        assertEquals("loc-1", notification.metadata.locationId)

        answer("/v4/notifications/n-1/read", "{}")
        NotificationsApi(executor).readNotification("n-1")
        assertBackend("POST", "/v4/notifications/n-1/read")

        answer("/v4/users/me/devices/dev-1", "{}")
        UserNotificationsApi(executor).updateFirebasePushToken("fcm-1", "dev-1", "76")
        assertBackend("POST", "/v4/users/me/devices/dev-1")
        val body = last().json()
        // The device body names the platform ANDROID and sends an empty iosPushToken, with the app
        // version and FCM token passed in.
        assertEquals(listOf("ANDROID", "76", "fcm-1", ""), listOf("platform", "appVersion", "fcmPushToken", "iosPushToken").map { body.getString(it) })

        // No answer is added for the DELETE: answers are keyed by path alone, so the earlier
        // answer for this path serves it.
        DeleteDeviceApi(executor).deleteDevice("dev-1")
        assertBackend("DELETE", "/v4/users/me/devices/dev-1")
    }

    @Test
    fun aviationAndLightning() = runBlocking<Unit> {
        answer("/v4/aviation/airports/nearest", """{"data":{"airport":{"airportCode":"LLHA"}}}""")
        assertEquals("LLHA", GetNearestAirportApi(executor).getNearestAirport(Coordinate(32.8, 35.0))!!.airport!!.airportCode)
        assertBackend("GET", "/v4/aviation/airports/nearest")
        // Latitude and longitude go as the lat and lon query parameters.
        assertEquals(listOf("32.8", "35.0"), listOf(last().query["lat"], last().query["lon"]))

        answer("/v4/aviation/metar/LLHA", """{"data":{"metar":{"observations":[{"rawMetar":"LLHA 171000Z","observationTime":"2026-12-17T10:00:00Z",
            "temperature":{"value":21,"unit":"C"},"dewPoint":{"value":12,"unit":"C"},"windSpeed":{"value":8,"unit":"knots"},
            "altimeter":{"value":101325,"unit":"Pa"}}]}}}""")
        val observation = MetarApi(executor).getMetar("LLHA").metar.observations.single()
        assertBackend("GET", "/v4/aviation/metar/LLHA")
        // The altimeter value 101325 in Pa reads back as 1013.25, a hundredth of it.
        assertEquals(1013.25, observation.barometricPressure.amount, 0.001)

        answer("/lightnings/v1/strikes", """{"data":{"lightnings":[{"id":"s-1","timestamp":"2026-12-17T10:00:00Z","type":"CG",
            "location":{"type":"Point","coordinates":[35.0,32.8]}}]}}""")
        // Unlike locations, lightning coordinates stay in the order sent.
        assertEquals(listOf(35.0, 32.8), LightningsApi(executor).getLightnings(null).lightnings.single().location.coordinates)
        assertBackend("GET", "/lightnings/v1/strikes")
        // A null since leaves the parameter out entirely.
        assertFalse(last().query.containsKey("since"))
        // The earlier answer for this path serves the second call too.
        LightningsApi(executor).getLightnings(Date(1_700_000_000_000))
        assertEquals("2023-11-14T22:13:20Z", last().query["since"])

        answer("/lightnings/v1/clusters", """{"data":{"clusters":[{"ellipse":{"lat":32.1,"lon":34.8,"major":9,"minor":4,"bearing":45},
            "motionVector":{"bearing":90,"speed":30},"growthRate":1.5}]}}""")
        val cluster = LightningClustersApi(executor).getLightningClusters().clusters.single()
        assertBackend("GET", "/lightnings/v1/clusters")
        // The ellipse's lat and lon fill latitude and longitude, and the integer speed 30 reads as
        // 30.0.
        assertEquals(listOf(32.1, 34.8, 30.0), listOf(cluster.ellipse.latitude, cluster.ellipse.longitude, cluster.motionVector.speed))
    }

    @Test
    fun weatherTimeZoneAndRemoteLogGoToTheirHosts() = runBlocking<Unit> {
        answer("/v4/timelines", """{"data":{"timelines":[{"timestep":"1h","intervals":[{"startTime":"2026-12-17T10:00:00Z",
            "values":{"temperature":21.5,"precipitationIntensity":0,"precipitationType":1,"weatherCode":1000}}]}]}}""")
        // The host given here is the one the call names, and so the one recorded.
        val weather = TimelinesWeatherApi(executor, "api.tomorrow.io")
        val point = weather.getTimeline(Coordinate(32.1, 34.8)).timelines.single().intervals.single().toHYPTimelinePoint()
        with(last()) {
            assertEquals(listOf("api.tomorrow.io", "POST", "/v4/timelines"), listOf(host, method, path))
            // No sign-in ran in this test, so the seeded token is sent.
            assertEquals("tok-0", query["jwt"])
            // The app id goes as a header, not a query parameter.
            assertEquals("YOUR_APP_ID", headers["appid"])
            assertEquals(LoggerFactory.get.sessionId, headers["x-cyranex-session-id"])
            // The location goes in the body as one lat,lon string, and the hourly call asks for
            // two timesteps with a start time.
            assertEquals("32.1,34.8", json().getString("location"))
            assertEquals("[\"1m\",\"1h\"]", json().getJSONArray("timesteps").toString())
            assertTrue(json().has("startTime"))
        }
        assertEquals(21.5, point.measurementForType(WeatherDataType.Temperature)!!.amount, 0.0)

        answer("/v4/timelines", """{"data":{"timelines":[{"timestep":"1d","intervals":[{"startTime":"2026-12-17T00:00:00Z",
            "values":{"temperatureMin":12,"temperatureMax":22,"sunriseTime":"2026-12-17T04:40:00Z"}}]}]}}""")
        val day = weather.getDailyTimeline(Coordinate(32.1, 34.8)).timelines.single().intervals.single().toHYPDailyForecastPoint()
        // The daily call asks for the one daily timestep and sends no start time.
        assertEquals("[\"1d\"]", last().json().getJSONArray("timesteps").toString())
        assertFalse(last().json().has("startTime"))
        assertEquals(22.0, day.temp!!.max!!.amount, 0.0)

        val png = byteArrayOf(-119, 80, 78, 71)
        // Set directly because answer() only takes text and this body is raw bytes.
        answers["/v4/map/tile/3/4/2/windSpeed/now.png"] = 200 to png
        // The tile api is built through internalApi with the executor and host; the tile's numbers
        // 4, 2 and 3 appear in the path as 3/4/2, and WindSpeed as windSpeed.
        val tile = internalApi<IWeatherTileApi>("co.cyranex.api.weather.layers.WeatherTileApi", executor, "api.tomorrow.io").getTile(MapOverlayTile(4, 2, 3, 0, OverlayType.WindSpeed))
        assertEquals(listOf("api.tomorrow.io", "GET", "/v4/map/tile/3/4/2/windSpeed/now.png"), listOf(last().host, last().method, last().path))
        // The body reaches the caller unchanged.
        assertTrue(png.contentEquals(tile.bytes))

        answer("/v2.1/get-time-zone", """{"status":"OK","message":"","countryCode":"IL","countryName":"Israel","zoneName":"Asia/Jerusalem",
            "abbreviation":"IST","gmtOffset":7200,"dst":0,"zoneStart":0,"zoneEnd":0,"nextAbbreviation":"IDT","timestamp":0,"formatted":""}""")
        assertEquals("Asia/Jerusalem", TimeZoneApi(executor).getTimeZone(Coordinate(32.1, 34.8)).zoneName)
        with(last()) {
            assertEquals(listOf("vip.timezonedb.com", "GET", "/v2.1/get-time-zone"), listOf(host, method, path))
            // Map equality means these five parameters are the whole query: this call sends no
            // jwt.
            assertEquals(mapOf("key" to "YOUR_TIMEZONEDB_API_KEY", "format" to "json", "by" to "position", "lat" to "32.1", "lng" to "34.8"), query)
        }

        answer("/api/v1/logs", "{}")
        // The log api is built through internalApi with the executor alone.
        internalApi<ICoralogixApi>("co.cyranex.api.coralogixApi.CoralogixApi", executor).log("HyperCast", "android", "pixel", CoralogixLogEntry(3, "hello"))
        with(last()) {
            assertEquals(listOf("api.coralogix.com", "POST", "/api/v1/logs"), listOf(host, method, path))
            // The private key travels in the JSON body, next to the log entries.
            assertEquals("YOUR_CORALOGIX_PRIVATE_KEY", json().getString("privateKey"))
            assertEquals("hello", json().getJSONArray("logEntries").getJSONObject(0).getString("text"))
        }
    }
}
