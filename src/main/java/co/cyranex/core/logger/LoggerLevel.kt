package co.cyranex.core.logger

/**
 * Declaration order is severity order. shouldLog compares levels with >=, so reordering or
 * inserting constants changes what each destination accepts.
 */
enum class LoggerLevel {
    /**
     * Maximally verbose message for getting
     * deep insights of what the SDK did
     * Should **never** be used in a release client version
     * Should **never** be tracked within a cloud logging system
     */
    VERBOSE,
    /**
     * Only useful for debugging issues
     * Shouldn't be used in a release client version,
     * but can be tracked within a cloud logging system
     */
    DEBUG,
    /**
     * Simple informative message
     * Any log above this level should be tracked within a cloud logging system
     */
    INFO,
    /**
     * General level for logs for issues that
     * aren't critically breaking the SDK but
     * might want to be intercepted
     */
    WARNING,
    /**
     * General level for critical errors in the system,
     * whether it's expected bugs or unexpected errors
     */
    ERROR
}
