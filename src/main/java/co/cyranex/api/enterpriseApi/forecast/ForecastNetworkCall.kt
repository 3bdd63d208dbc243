/*
 * Builds a GET request to the forecast path for one coordinate. It adds lat, lon and a repeated
 * fields parameter for each entry of HourlyDataTypes.fields to the abilities inherited from
 * BaseEnterpriseApiV2Call.
 */
package co.cyranex.api.enterpriseApi.forecast

import co.cyranex.api.enterpriseApi.BaseEnterpriseApiV2Call
import co.cyranex.core.common.Coordinate
import co.cyranex.core.models.publicApi.HourlyDataTypes
import co.cyranex.network.abilities.HttpMethodAbility
import co.cyranex.network.abilities.ParameterAbility
import co.cyranex.network.abilities.PathAbility

internal class ForecastNetworkCall(coordinate: Coordinate) : BaseEnterpriseApiV2Call() {

    init {
        abilities.addAll(
            listOf(
                HttpMethodAbility.get,
                PathAbility("/v2/weather/forecast"),
                ParameterAbility("lat", coordinate.latitude),
                ParameterAbility("lon", coordinate.longitude)
            ) + getFieldsParameters()
        )
    }

    /**
     * Makes one ParameterAbility named fields per data type, so three types give three fields
     * parameters. The array is joined onto the list with plus.
     */
    private fun getFieldsParameters() =
        HourlyDataTypes.fields.map { ParameterAbility("fields", it.apiName) }
            .toTypedArray()
}
