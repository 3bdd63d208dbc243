package co.cyranex.api.internalBackendApi.users.effectiveFeatures

/**
 * Thrown when a feature the user's organization lacks is asked for.
 */
class FeatureNotFoundException(featureName: String) : Exception("Feature not found - $featureName")
