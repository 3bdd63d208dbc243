package co.cyranex.network

/**
 * A factory method for [INetworkAbilitiesValidator]
 */
internal class NetworkAbilitiesValidatorFactory {

    companion object {
        /**
         * One instance reused by every caller; it keeps no per-call state.
         */
        val get: INetworkAbilitiesValidator = NetworkAbilitiesValidator()
    }
}
