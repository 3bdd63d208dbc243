/*
 * Builds the legend rows for a map overlay, choosing images and inflated layouts from the overlay
 * type and, for unit-dependent overlays, from the units carried by the current timeline point. map
 * dispatches on the overlay type to one private add helper, and each helper appends to a shared
 * list in display order: first an image row titled with the overlay's title, then a scale row
 * whose title names the unit. All views and strings come from the application context, and every
 * call builds fresh views, so no view is shared between the results of two calls.
 */
package co.cyranex.hypercast.modules.map.ui.legendView

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.StringRes
import co.cyranex.core.common.OverlayType
import co.cyranex.core.common.WeatherUnits
import co.cyranex.core.models.privateApi.timeline.HYPTimelinePoint
import co.cyranex.hypercast.R
import co.cyranex.hypercast.infra.app.CyraNexApplication

class LegendItemMapper: ILegendItemMapper {
    /**
     * Returns a new list on every call; overlay types without a branch below yield an empty list,
     * and a null timeline point drops only the unit-dependent rows, never the image rows.
     */
    override fun map(overlayType: OverlayType, timelinePoint: HYPTimelinePoint?): List<LegendItem> {
        val legendItems = mutableListOf<LegendItem>()
        when (overlayType) {
            // Gets five rows in fixed order: four precipitation images, then the dbz legend
            // layout; none of them depends on the timeline point.
            OverlayType.Cyranex -> {
                legendItems.add(createLegendItemFromDrawable(
                    imageResource = R.drawable.legend_rain,
                    titleResource = R.string.rain_legend_label
                ))

                legendItems.add(createLegendItemFromDrawable(
                    imageResource = R.drawable.legend_snow,
                    titleResource = R.string.snow_legend_label
                ))

                legendItems.add(createLegendItemFromDrawable(
                    imageResource = R.drawable.legend_freezing_rain,
                    titleResource = R.string.freezing_rain_legend_label
                ))

                legendItems.add(createLegendItemFromDrawable(
                    imageResource = R.drawable.legend_sleet,
                    titleResource = R.string.sleet_legend_label
                ))

                legendItems.add(createLegendItemFromLayout(
                    layoutResource = R.layout.view_dbz_legend,
                    titleResource = R.string.dbz_legend_label
                ))
            }

            OverlayType.Temperature -> {
                addTemperatureLegend(overlayType.title, legendItems, timelinePoint)
            }

            OverlayType.FireIndex -> {
                addFireIndexLegend(overlayType.title, legendItems)
            }

            OverlayType.WindSpeed -> {
                addWindSpeedLegend(overlayType.title, legendItems, timelinePoint)
            }

            OverlayType.WindDirection -> {
                // This helper receives the whole overlay type rather than its title, but reads
                // only the title.
                addWindDirectionLegend(legendItems, overlayType)
            }

            OverlayType.Pressure -> {
                addPressureLegend(overlayType.title, legendItems, timelinePoint)
            }

            OverlayType.Dewpoint -> {
                addDewpointLegend(overlayType.title, legendItems, timelinePoint)
            }

            OverlayType.Humidity -> {
                addHumidityLegend(overlayType.title, legendItems)
            }

            OverlayType.Lightning -> {
                addLightningLegend(overlayType.title, legendItems)
            }

            else -> {}
        }

        return legendItems
    }

    /**
     * Fire index and humidity share the percentage layout and differ only in the unit text passed
     * for the second row's title.
     */
    private fun addFireIndexLegend(title: String, legendItems: MutableList<LegendItem>) {
        legendItems.add(createLegendItemFromDrawable(
            imageResource = R.drawable.legend_fire_index,
            title = title
        ))

        legendItems.add(createLegendItemFromLayout(
            layoutResource = R.layout.view_percentage_legend,
            unit = ""
        ))
    }

    private fun addHumidityLegend(title: String, legendItems: MutableList<LegendItem>) {
        legendItems.add(createLegendItemFromDrawable(
            imageResource = R.drawable.legend_humidity,
            title = title
        ))

        legendItems.add(createLegendItemFromLayout(
            layoutResource = R.layout.view_percentage_legend,
            unit = "%"
        ))
    }

    /**
     * Reuses the temperature scale layouts, picking Fahrenheit or Celsius from the dewpoint's own
     * units. Example: a dewpoint in Celsius gives two rows, the dewpoint image titled with the
     * overlay title, then the Celsius layout titled "Unit: " plus Celsius's displayName; a missing
     * dewpoint or any other unit leaves only the image row.
     */
    private fun addDewpointLegend(title: String, legendItems: MutableList<LegendItem>, timelinePoint: HYPTimelinePoint?) {
        legendItems.add(createLegendItemFromDrawable(
            imageResource = R.drawable.legend_dewpoint,
            title = title
        ))

        timelinePoint?.dewpoint?.let { dewpoint ->
            when (dewpoint.units) {
                WeatherUnits.Fahrenheit -> {
                    legendItems.add(createLegendItemFromLayout(
                        layoutResource = R.layout.view_temperature_fahrenheit_legend,
                        unit = WeatherUnits.Fahrenheit.displayName
                    ))
                }
                WeatherUnits.Celsius -> {
                    legendItems.add(createLegendItemFromLayout(
                        layoutResource = R.layout.view_temperature_celsius_legend,
                        unit = WeatherUnits.Celsius.displayName
                    ))
                }
                else -> {}
            }
        }
    }

    /**
     * The scale follows the pressure reading's units, HectoPascal or InHg; any other unit, or no
     * pressure on the point, leaves only the image row.
     */
    private fun addPressureLegend(title: String, legendItems: MutableList<LegendItem>, timelinePoint: HYPTimelinePoint?) {
        legendItems.add(createLegendItemFromDrawable(
            imageResource = R.drawable.legend_pressure,
            title = title
        ))

        timelinePoint?.pressure?.let { pressure ->
            when (pressure.units) {
                WeatherUnits.HectoPascal -> {
                    legendItems.add(createLegendItemFromLayout(
                        layoutResource = R.layout.view_pressure_hpa_legend,
                        unit = WeatherUnits.HectoPascal.displayName
                    ))
                }
                WeatherUnits.InHg -> {
                    legendItems.add(createLegendItemFromLayout(
                        layoutResource = R.layout.view_pressure_inhg_legend,
                        unit = WeatherUnits.InHg.displayName
                    ))
                }
                else -> {}
            }
        }
    }

    private fun addWindDirectionLegend(
        legendItems: MutableList<LegendItem>,
        overlayType: OverlayType
    ) {
        legendItems.add(createLegendItemFromDrawable(
            imageResource = R.drawable.legend_wind_direction,
            title = overlayType.title
        ))

        // Unlike the other scale rows, this one is titled from a string resource instead of "Unit:
        // " text.
        legendItems.add(createLegendItemFromLayout(
            layoutResource = R.layout.view_wind_direction_legend,
            titleResource = R.string.direction_legend_label
        ))
    }

    /**
     * Three scale layouts exist, one each for MilePerHour, MeterPerSecond and Knots, chosen from
     * the wind reading's units; other units add no scale row.
     */
    private fun addWindSpeedLegend(title: String, legendItems: MutableList<LegendItem>, timelinePoint: HYPTimelinePoint?) {
        legendItems.add(createLegendItemFromDrawable(
            imageResource = R.drawable.legend_wind_speed,
            title = title
        ))

        timelinePoint?.wind?.let { wind ->
            when (wind.units) {
                WeatherUnits.MilePerHour -> {
                    legendItems.add(createLegendItemFromLayout(
                        layoutResource = R.layout.view_wind_speed_mile_per_hour_legend,
                        unit = WeatherUnits.MilePerHour.displayName
                    ))
                }
                WeatherUnits.MeterPerSecond -> {
                    legendItems.add(createLegendItemFromLayout(
                        layoutResource = R.layout.view_wind_speed_meter_per_second_legend,
                        unit = WeatherUnits.MeterPerSecond.displayName
                    ))
                }
                WeatherUnits.Knots -> {
                    legendItems.add(createLegendItemFromLayout(
                        layoutResource = R.layout.view_wind_speed_knots_legend,
                        unit = WeatherUnits.Knots.displayName
                    ))
                }
                else -> {}
            }
        }
    }

    /**
     * Same shape as the dewpoint helper but keyed on the temperature reading, so the two overlays
     * can show different units for one point.
     */
    private fun addTemperatureLegend(title: String, legendItems: MutableList<LegendItem>, timelinePoint: HYPTimelinePoint?) {
        legendItems.add(createLegendItemFromDrawable(
            imageResource = R.drawable.legend_temperature,
            title = title
        ))

        timelinePoint?.temperature?.let { temperature ->
            when (temperature.units) {
                WeatherUnits.Fahrenheit -> {
                    legendItems.add(createLegendItemFromLayout(
                        layoutResource = R.layout.view_temperature_fahrenheit_legend,
                        unit = WeatherUnits.Fahrenheit.displayName
                    ))
                }
                WeatherUnits.Celsius -> {
                    legendItems.add(createLegendItemFromLayout(
                        layoutResource = R.layout.view_temperature_celsius_legend,
                        unit = WeatherUnits.Celsius.displayName
                    ))
                }
                else -> {}
            }
        }
    }

    /**
     * Builds a single row straight from a layout, titled with the overlay title, with no separate
     * image or unit row.
     */
    private fun addLightningLegend(title: String, legendItems: MutableList<LegendItem>) {
        legendItems.add(LegendItem(
            title = title,
            valueView = createViewFromLayout(R.layout.view_lightning_legend)
        ))
    }

    /**
     * The overloads differ only in the title parameter's type, String versus string resource id;
     * callers choose one by naming the argument title or titleResource.
     */
    private fun createLegendItemFromDrawable(title: String, imageResource: Int): LegendItem {
        return LegendItem(
            title = title,
            valueView = createImageViewFromDrawable(imageResource)
        )
    }

    /**
     * The title string is resolved once here, when the item is built, and is not looked up again
     * when the row is shown.
     */
    private fun createLegendItemFromDrawable(@StringRes titleResource: Int, imageResource: Int): LegendItem {
        val title = CyraNexApplication.applicationContext().getString(titleResource)

        return LegendItem(
            title = title,
            valueView = createImageViewFromDrawable(imageResource)
        )
    }

    private fun createLegendItemFromLayout(@StringRes titleResource: Int, layoutResource: Int): LegendItem {
        val title = CyraNexApplication.applicationContext().getString(titleResource)

        return LegendItem(
            title = title,
            valueView = createViewFromLayout(layoutResource)
        )
    }

    /**
     * The title is the literal "Unit: " prefix followed by unit, for example the Celsius
     * displayName for a Celsius temperature.
     */
    private fun createLegendItemFromLayout(unit: String, layoutResource: Int): LegendItem {
        return LegendItem(
            title = "${"Unit: "}$unit",
            valueView = createViewFromLayout(layoutResource)
        )
    }

    private fun createImageViewFromDrawable(imageResource: Int): ImageView {
        val imageView = ImageView(CyraNexApplication.applicationContext())
        imageView.setImageResource(imageResource)
        // FIT_XY stretches the drawable to fill the view's bounds, which the adapter sets to a
        // weighted width, so the image's aspect ratio is not kept.
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        return imageView
    }

    /**
     * Inflating with a null root drops the layout root's own layout params; the adapter replaces
     * them with weighted LinearLayout params when binding.
     */
    private fun createViewFromLayout(layoutResource: Int): View {
        return LayoutInflater.from(CyraNexApplication.applicationContext()).inflate(layoutResource, null, false)
    }
}
