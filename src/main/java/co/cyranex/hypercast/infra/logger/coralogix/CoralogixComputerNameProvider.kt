/*
 * Returns the constant string Release on every call, with no lookup.
 */
package co.cyranex.hypercast.infra.logger.coralogix

object CoralogixComputerNameProvider {

    fun getComputerName(): String {
        return "Release"
    }
}
