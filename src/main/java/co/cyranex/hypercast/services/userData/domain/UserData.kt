/*
 * Holds a user's profile, feature, organization and settings responses with their locations and
 * unit system, and derives searchable map assets from those locations when constructed. The init
 * block walks unsortedLocations once and keeps only Point geometries that carry a coordinate. The
 * result is that savedLocations is a filtered list kept in input order, and it is fixed once
 * construction ends.
 */
package co.cyranex.hypercast.services.userData.domain

import co.cyranex.api.internalBackendApi.locations.GeometryType
import co.cyranex.api.internalBackendApi.locations.HypercastLocation
import co.cyranex.api.internalBackendApi.users.effectiveFeatures.EffectiveFeaturesResponse
import co.cyranex.api.internalBackendApi.users.me.meResponse.MeResponse
import co.cyranex.api.internalBackendApi.users.organizationSettings.OrganizationSettingsResponse
import co.cyranex.api.internalBackendApi.users.settings.SettingsResponse
import co.cyranex.core.common.UnitSystem
import co.cyranex.hypmap.assets.concretes.SavedLocationMapAsset
import co.cyranex.hypmap.assets.interfaces.ISearchableMapAsset

class UserData(
    /**
     * A property so that a persisted copy keeps the locations to rebuild its saved locations from.
     */
    val unsortedLocations: List<HypercastLocation>,
    val unitSystem: UnitSystem,
    val meResponse: MeResponse,
    val effectiveFeatures: EffectiveFeaturesResponse,
    val organizationSettings: OrganizationSettingsResponse,
    val userSettings: SettingsResponse,

    ) {
    @Transient
    private val savedLocationList = mutableListOf<ISearchableMapAsset>()

    val savedLocations: List<ISearchableMapAsset>
        get() = savedLocationList

    init {
        for (location in unsortedLocations) {
            when (location.type) {
                GeometryType.Point -> {
                    // A Point with a null coordinate is skipped silently; for example, three
                    // Points, one without a coordinate, yield two assets.
                    location.coordinate?.let { coordinate ->
                        savedLocationList.add(
                            SavedLocationMapAsset(
                                location.id,
                                location.name,
                                coordinate
                            )
                        )
                    }
                }
                else -> {}
            }
        }
    }
}
