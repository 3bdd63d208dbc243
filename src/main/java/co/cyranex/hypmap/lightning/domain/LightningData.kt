/*
 * Groups a lightning response and a lightning cluster response with the date of their request.
 */
package co.cyranex.hypmap.lightning.domain

import co.cyranex.api.mobileFrontend.lightning.LightningsResponse
import co.cyranex.api.mobileFrontend.lightningCluster.LightningClusterResponse
import java.util.Date

class LightningData(
    val lightningsResponse: LightningsResponse,
    val lightningClusterResponse: LightningClusterResponse,
    val requestDate: Date
)
