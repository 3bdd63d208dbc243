/*
 * Top-level body of the strikes request: the list of strike items.
 */
package co.cyranex.api.mobileFrontend.lightning

class LightningsResponse(
    val lightnings: List<LightningItem>
)
