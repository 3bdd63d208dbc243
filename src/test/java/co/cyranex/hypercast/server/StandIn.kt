package co.cyranex.hypercast.server

import java.io.File
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Starts the stand-in server of stubs/server in a process of its own (its TLS can't run in
 * Robolectric's sandbox) unless one already answers on 127.0.0.1:443; it ends with this JVM, when its
 * stdin closes. Waits for the trust store that surefire's argLine names: OkHttp reads it when its
 * client is built.
 */
object StandIn {
    private const val STATE_DIR = ".standin"
    private var process: Process? = null

    @Synchronized
    fun ensureRunning() {
        if (!answers() && process == null) {
            File(STATE_DIR).mkdirs()
            val java = File(System.getProperty("java.home"), "bin/java").path
            process = ProcessBuilder(java, "stubs/server/StandInServer.java", "--until-stdin-closes")
                .redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(File(STATE_DIR, "server.log")))
                .start()
        }
        val trustStore = File(STATE_DIR, "truststore.p12")
        repeat(300) {
            if (answers() && trustStore.isFile) return
            Thread.sleep(100)
        }
        error("no stand-in server on 127.0.0.1:443 with a trust store at ${trustStore.absolutePath}")
    }

    private fun answers(): Boolean = try {
        Socket().use { it.connect(InetSocketAddress("127.0.0.1", 443), 500) }
        true
    } catch (e: Exception) {
        false
    }
}
