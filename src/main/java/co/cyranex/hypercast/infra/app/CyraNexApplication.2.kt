package co.cyranex.hypercast.infra.app

/**
 * Tag identifying this file's messages in log output.
 */
private const val TAG = "CyraNexApplication"
