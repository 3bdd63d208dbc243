package co.cyranex.core.logger

/**
 * Holds the app's logger. Until [create] hands it destinations the logger logs nowhere, so code
 * that runs earlier can still log.
 */
object LoggerFactory {
    @Volatile
    private var logger = Logger()

    val get: ILogger
        get() = logger

    /**
     * Starts a new logger session that logs to the given destinations only.
     */
    fun create(destinations: Array<LoggerDestination>) {
        logger = Logger().apply { addDestinations(*destinations) }
    }
}
