/*
 * Strike location: a type string plus a list of coordinate doubles.
 */
package co.cyranex.api.mobileFrontend.lightning

class LightningLocation(
    val type: String,
    val coordinates: List<Double>
)
