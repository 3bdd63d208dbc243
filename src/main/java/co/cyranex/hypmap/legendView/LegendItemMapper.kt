package co.cyranex.hypmap.legendView

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import co.cyranex.core.common.OverlayType
import co.cyranex.core.common.WeatherUnits
import co.cyranex.core.models.privateApi.timeline.HYPTimelinePoint
import co.cyranex.hypmap.R

internal class LegendItemMapper : ILegendItemMapper
{
    /**
     * Generates a list of [LegendItem] data classes based off the [OverlayType]
     * The [LegendItem] is made up of a [LegendType], title, and view.
     *
     * @param context Context for layout inflation and drawable retrieval
     * @param overlayType Current overlay type used to decide which legend items to return
     * @param timelinePoint The timeline point at a time from the map that contains descriptors for all overlay types
     * @param fontFamily The font family to apply to text fields in the legend views. Default is null
     * @param fontSizeSp The font size to apply to text fields in the legend views. Value specified in Sp. Default is null
     */
    override fun map(
        context: Context,
        overlayType: OverlayType,
        timelinePoint: HYPTimelinePoint?,
        fontFamily: Int?,
        fontSizeSp: Float?)
            : List<LegendItem>
    {
        // A new list is built on every call, so callers never share results.
        val legendItems = mutableListOf<LegendItem>()

        // Each branch adds at most two items in order: an image item, then an optional scale item.
        when (overlayType)
        {
            OverlayType.Cyranex ->
            {
                // Only the dBZ item is inflated from a layout, so only it takes the custom font;
                // the four precipitation items are plain images.
                addCyraNexLegend(legendItems, context, fontFamily, fontSizeSp)
            }
            OverlayType.Temperature ->
            {
                // A null timeline point, or units other than the ones handled, yields only the
                // image item with no scale.
                addTemperatureLegend(context, overlayType.title, legendItems, timelinePoint, fontFamily, fontSizeSp)
            }
            OverlayType.FireIndex ->
            {
                addFireIndexLegend(context, overlayType.title, legendItems, fontFamily, fontSizeSp)
            }
            OverlayType.WindSpeed ->
            {
                addWindSpeedLegend(context, overlayType.title, legendItems, timelinePoint, fontFamily, fontSizeSp)
            }
            OverlayType.WindDirection ->
            {
                // This branch and air quality read the title from the overlay type inside the
                // helper instead of taking it as a string.
                addWindDirectionLegend(context, legendItems, overlayType, fontFamily, fontSizeSp)
            }
            OverlayType.Pressure ->
            {
                addPressureLegend(context, overlayType.title, legendItems, timelinePoint, fontFamily, fontSizeSp)
            }
            OverlayType.Dewpoint ->
            {
                addDewpointLegend(context, overlayType.title, legendItems, timelinePoint, fontFamily, fontSizeSp)
            }
            OverlayType.Humidity ->
            {
                addHumidityLegend(context, overlayType.title, legendItems, fontFamily, fontSizeSp)
            }
            OverlayType.Lightning ->
            {
                addLightningLegend(context, overlayType.title, legendItems, fontFamily, fontSizeSp)
            }
            OverlayType.AirQuality ->
            {
                addAirQualityLegend(context, legendItems, overlayType, fontFamily, fontSizeSp)
            }
            else ->
            {
            }
        }

        // An overlay type with no branch in the switch gets an empty list, not an error.
        return legendItems
    }

    /**
     * Adds legend items defined by [OverlayType.Cyranex] overlay type
     *
     * @param legendItems Where the LegendItem items are added to
     * @param context Context to create drawables and layouts
     * @param fontSizeSp Custom font size for the legend
     * @param fontFamily Custom font family for the legend
     */
    private fun addCyraNexLegend(legendItems: MutableList<LegendItem>, context: Context, fontFamily: Int?, fontSizeSp: Float?)
    {
        legendItems.add(
            createLegendItemFromDrawable(
                LegendType.Rain,
                context,
                R.string.rain_legend_label,
                R.drawable.legend_rain
            )
        )

        legendItems.add(
            createLegendItemFromDrawable(
                LegendType.Snow,
                context,
                R.string.snow_legend_label,
                R.drawable.legend_snow
            )
        )

        legendItems.add(
            createLegendItemFromDrawable(
                LegendType.FreezingRain,
                context,
                R.string.freezing_rain_legend_label,
                R.drawable.legend_freezing_rain
            )
        )

        legendItems.add(
            createLegendItemFromDrawable(
                LegendType.Sleet,
                context,
                R.string.sleet_legend_label,
                R.drawable.legend_sleet
            )
        )

        legendItems.add(
            createLegendItemFromLayout(
            LegendType.Dbz,
            context,
            R.string.dbz_legend_label,
            R.layout.view_dbz_legend,
            fontFamily,
            fontSizeSp)
        )
    }

    /**
     * Adds legend items defined by [OverlayType.FireIndex] overlay type
     *
     * @param context Context to create drawables and layouts
     * @param title Title of the legend
     * @param fontSizeSp Custom font size for the legend
     * @param fontFamily Custom font family for the legend
     * @param legendItems Where the LegendItem items are added to
     */
    private fun addFireIndexLegend(
        context: Context,
        title: String,
        legendItems: MutableList<LegendItem>,
        fontFamily: Int?,
        fontSizeSp: Float?)
    {
        // The image and the scale both carry LegendType.FireIndex, so consumers can only tell them
        // apart by position.
        legendItems.add(createLegendItemFromDrawable(LegendType.FireIndex, context, title, R.drawable.legend_fire_index))
        // This uses the same percentage layout as humidity.
        legendItems.add(createLegendItemFromLayout(
            LegendType.FireIndex,
            context,
            "",
            R.layout.view_percentage_legend,
            fontFamily,
            fontSizeSp))
    }

    /**
     * Adds legend items defined by [OverlayType.Humidity] overlay type
     *
     * @param context Context to create drawables and layouts
     * @param title Title of the legend
     * @param fontSizeSp Custom font size for the legend
     * @param fontFamily Custom font family for the legend
     * @param legendItems Where the LegendItem items are added to
     */
    private fun addHumidityLegend(
        context: Context,
        title: String,
        legendItems: MutableList<LegendItem>,
        fontFamily: Int?,
        fontSizeSp: Float?)
    {
        legendItems.add(createLegendItemFromDrawable(LegendType.Humidity, context, title, R.drawable.legend_humidity))
        // This gives the title "Unit: %".
        legendItems.add(createLegendItemFromLayout(
            LegendType.Humidity,
            context,
            "%",
            R.layout.view_percentage_legend,
            fontFamily,
            fontSizeSp))
    }

    /**
     * Adds legend items defined by [OverlayType.Dewpoint] overlay type
     *
     * @param context Context to create drawables and layouts
     * @param title Title of the legend
     * @param timelinePoint The timeline point at a time from the map that contains descriptors for all overlay types
     * @param fontSizeSp Custom font size for the legend
     * @param fontFamily Custom font family for the legend
     * @param legendItems Where the LegendItem items are added to
     */
    private fun addDewpointLegend(
        context: Context,
        title: String,
        legendItems: MutableList<LegendItem>,
        timelinePoint: HYPTimelinePoint?,
        fontFamily: Int?,
        fontSizeSp: Float?)
    {
        legendItems.add(createLegendItemFromDrawable(
            LegendType.Dewpoint,
            context,
            title,
            R.drawable.legend_dewpoint))

        // A missing descriptor leaves just the image item, so the legend has no numeric scale.
        val descriptor = timelinePoint?.dewpoint
        if (descriptor != null)
        {
            // Unit kinds without a branch here add nothing beyond the image item.
            when (descriptor.units)
            {
                WeatherUnits.Fahrenheit ->
                {
                    // This uses the same Fahrenheit and Celsius layouts as temperature, so editing
                    // them changes both legends.
                    legendItems.add(
                        createLegendItemFromLayout(
                            LegendType.Dewpoint,
                            context,
                            WeatherUnits.Fahrenheit.displayName,
                            R.layout.view_temperature_fahrenheit_legend,
                            fontFamily,
                            fontSizeSp)
                    )
                }
                WeatherUnits.Celsius ->
                {
                    legendItems.add(
                        createLegendItemFromLayout(
                            LegendType.Dewpoint,
                            context,
                            WeatherUnits.Celsius.displayName,
                            R.layout.view_temperature_celsius_legend,
                            fontFamily,
                            fontSizeSp)
                    )
                }
                else ->
                {
                }
            }
        }
    }

    /**
     * Adds legend items defined by [OverlayType.Pressure] overlay type
     *
     * @param context Context to create drawables and layouts
     * @param title Title of the legend
     * @param timelinePoint The timeline point at a time from the map that contains descriptors for all overlay types
     * @param fontSizeSp Custom font size for the legend
     * @param fontFamily Custom font family for the legend
     * @param legendItems Where the LegendItem items are added to
     */
    private fun addPressureLegend(
        context: Context,
        title: String,
        legendItems: MutableList<LegendItem>,
        timelinePoint: HYPTimelinePoint?,
        fontFamily: Int?,
        fontSizeSp: Float?)
    {
        legendItems.add(
            createLegendItemFromDrawable(
                LegendType.Pressure,
                context,
                title,
                R.drawable.legend_pressure)
        )

        // Pressure units come from the timeline point, so the scale follows what the data reports
        // and not the overlay type.
        val descriptor = timelinePoint?.pressure
        if (descriptor != null)
        {
            when (descriptor.units)
            {
                WeatherUnits.HectoPascal ->
                {
                    legendItems.add(
                        createLegendItemFromLayout(
                            LegendType.Pressure,
                            context,
                            WeatherUnits.HectoPascal.displayName,
                            R.layout.view_pressure_hpa_legend,
                            fontFamily,
                            fontSizeSp)
                    )
                }
                WeatherUnits.InHg ->
                {
                    legendItems.add(
                        createLegendItemFromLayout(
                            LegendType.Pressure,
                            context,
                            WeatherUnits.InHg.displayName,
                            R.layout.view_pressure_inhg_legend,
                            fontFamily,
                            fontSizeSp)
                    )
                }
                else ->
                {
                }
            }
        }
    }

    /**
     * Adds legend items defined by [OverlayType.WindDirection] overlay type
     *
     * @param context Context to create drawables and layouts
     * @param fontSizeSp Custom font size for the legend
     * @param fontFamily Custom font family for the legend
     * @param legendItems Where the LegendItem items are added to
     */
    private fun addWindDirectionLegend(
        context: Context,
        legendItems: MutableList<LegendItem>,
        overlayType: OverlayType,
        fontFamily: Int?,
        fontSizeSp: Float?)
    {
        legendItems.add(
            createLegendItemFromDrawable(
                LegendType.WindDirection,
                context,
                overlayType.title,
                R.drawable.legend_wind_direction)
        )

        // The string-resource overload is used here, so the title is the localized label without
        // the "Unit: " prefix.
        legendItems.add(
            createLegendItemFromLayout(
                LegendType.WindDirection, context,
                R.string.direction_legend_label,
                R.layout.view_wind_direction_legend,
                fontFamily,
                fontSizeSp
            )
        )
    }

    /**
     * Adds legend items defined by [OverlayType.WindSpeed] overlay type
     *
     * @param context Context to create drawables and layouts
     * @param title Title of the legend
     * @param fontSizeSp Custom font size for the legend
     * @param timelinePoint The timeline point at a time from the map that contains descriptors for all overlay types
     * @param fontFamily Custom font family for the legend
     * @param legendItems Where the LegendItem items are added to
     */
    private fun addWindSpeedLegend(
        context: Context,
        title: String,
        legendItems: MutableList<LegendItem>,
        timelinePoint: HYPTimelinePoint?,
        fontFamily: Int?,
        fontSizeSp: Float?)
    {
        legendItems.add(
            createLegendItemFromDrawable(
                LegendType.WindSpeed,
                context,
                title,
                R.drawable.legend_wind_speed)
        )

        // Wind speed has three unit layouts; any other unit shows the image only.
        val descriptor = timelinePoint?.wind
        if (descriptor != null)
        {
            when (descriptor.units)
            {
                WeatherUnits.MilePerHour ->
                {
                    legendItems.add(
                        createLegendItemFromLayout(
                            LegendType.WindSpeed,
                            context,
                            WeatherUnits.MilePerHour.displayName,
                            R.layout.view_wind_speed_mile_per_hour_legend,
                            fontFamily,
                            fontSizeSp)
                    )
                }
                WeatherUnits.MeterPerSecond ->
                {
                    legendItems.add(
                        createLegendItemFromLayout(
                            LegendType.WindSpeed,
                            context,
                            WeatherUnits.MeterPerSecond.displayName,
                            R.layout.view_wind_speed_meter_per_second_legend,
                            fontFamily,
                            fontSizeSp)
                    )
                }
                WeatherUnits.Knots ->
                {
                    legendItems.add(
                        createLegendItemFromLayout(
                            LegendType.WindSpeed,
                            context,
                            WeatherUnits.Knots.displayName,
                            R.layout.view_wind_speed_knots_legend,
                            fontFamily,
                            fontSizeSp)
                    )
                }
                else ->
                {
                }
            }
        }
    }

    /**
     * Adds legend items defined by [OverlayType.Temperature] overlay type
     *
     * @param context Context to create drawables and layouts
     * @param title Title of the legend
     * @param legendItems Where the LegendItem items are added to
     * @param timelinePoint The timeline point at a time from the map that contains descriptors for all overlay types
     * @param fontFamily Custom font family for the legend
     * @param fontSizeSp Custom font size for the legend
     */
    private fun addTemperatureLegend(
        context: Context,
        title: String,
        legendItems: MutableList<LegendItem>,
        timelinePoint: HYPTimelinePoint?,
        fontFamily: Int?,
        fontSizeSp: Float?)
    {
        legendItems.add(createLegendItemFromDrawable(
            LegendType.Temperature,
            context,
            title,
            R.drawable.legend_temperature
        ))

        // A null timeline point or null temperature descriptor stops here after the image item.
        val descriptor = timelinePoint?.temperature
        if (descriptor != null)
        {
            when (descriptor.units)
            {
                WeatherUnits.Fahrenheit ->
                {
                    legendItems.add(
                        createLegendItemFromLayout(
                            LegendType.Temperature,
                            context,
                            WeatherUnits.Fahrenheit.displayName,
                            R.layout.view_temperature_fahrenheit_legend,
                            fontFamily,
                            fontSizeSp)
                    )
                }
                WeatherUnits.Celsius ->
                {
                    legendItems.add(
                        createLegendItemFromLayout(
                            LegendType.Temperature,
                            context,
                            WeatherUnits.Celsius.displayName,
                            R.layout.view_temperature_celsius_legend,
                            fontFamily,
                            fontSizeSp)
                    )
                }
                else ->
                {
                }
            }
        }
    }

    /**
     * Adds legend items defined by [OverlayType.Lightning] overlay type
     *
     * @param context Context to create drawables and layouts
     * @param title Title of the legend
     * @param legendItems Where the LegendItem items are added to
     * @param fontFamily Custom font family for the legend
     * @param fontSizeSp Custom font size for the legend
     */
    private fun addLightningLegend(
        context: Context,
        title: String,
        legendItems: MutableList<LegendItem>,
        fontFamily: Int?,
        fontSizeSp: Float?)
    {
        // Lightning is the only overlay with a single item: a layout and no image. Its title is
        // the overlay title, used as is.
        legendItems.add(        LegendItem(
            LegendType.Lightning,
            title,
            createViewFromLayout(
                context,
                R.layout.view_lightning_legend,
                fontFamily,
                fontSizeSp)
        ))
    }

    // Adds the air quality image followed by its scale layout, with both tagged
    // LegendType.AirQuality.
    private fun addAirQualityLegend(
        context: Context,
        legendItems: MutableList<LegendItem>,
        overlayType: OverlayType,
        fontFamily: Int?,
        fontSizeSp: Float?)
    {
        legendItems.add(createLegendItemFromDrawable(
            LegendType.AirQuality,
            context,
            overlayType.title,
            R.drawable.legend_air_quality))

        legendItems.add(createLegendItemFromLayout(
            LegendType.AirQuality,
            context,
            "",
            R.layout.view_air_quality_legend,
            fontFamily,
            fontSizeSp))
    }

    //region Private Helpers
    private fun createLegendItemFromDrawable(legendType: LegendType, context: Context, title: String, imageResource: Int) =
        LegendItem(
            legendType,
            title,
            createImageViewFromDrawable(context, imageResource))

    // This overload is chosen when the third argument is an Int. It resolves the title with
    // getString, which throws if the ID is not a string resource.
    private fun createLegendItemFromDrawable(legendType: LegendType, context: Context, @StringRes titleResource: Int, imageResource: Int) =
        LegendItem(
            legendType,
            context.getString(titleResource),
            createImageViewFromDrawable(context, imageResource))

    // The title comes from a string resource, unlike the overload below, which builds a "Unit: "
    // title.
    private fun createLegendItemFromLayout(
        legendType: LegendType,
        context: Context,
        @StringRes titleResource: Int,
        layoutResource: Int,
        fontFamily: Int?,
        fontSizeSp: Float?
    ) =
        LegendItem(
            legendType,
            context.getString(titleResource),
            createViewFromLayout(context, layoutResource, fontFamily, fontSizeSp))

    // The title is "Unit: " followed by the unit, for example "Unit: %" for humidity.
    private fun createLegendItemFromLayout(
        legendType: LegendType,
        context: Context,
        unit: String,
        layoutResource: Int,
        fontFamily: Int?,
        fontSizeSp: Float?
    ) =
        LegendItem(
            legendType,
            "Unit: $unit",
            createViewFromLayout(context, layoutResource, fontFamily, fontSizeSp))

    /**
     * Creates a custom legend with just an image
     *
     * @param context Context to create drawables and layouts
     * @param imageResource Drawable resource for the legend image
     */
    private fun createImageViewFromDrawable(context: Context, @DrawableRes imageResource: Int) =
        ImageView(context).apply {
            // The drawable is loaded right away on the calling thread.
            setImageResource(imageResource)
            // FIT_XY stretches the image to fill the view's bounds and ignores its aspect ratio.
            scaleType = ImageView.ScaleType.FIT_XY
        }

    /**
     * Used for inflating a custom legend view.
     *
     * @param context Context used for inflation
     * @param layoutResource Resource layout for inflation
     * @param fontFamily The font family passed in from the application that will override the font family defined in each respective TextView
     * @param fontSizeSp The font size passed in from the application that will override the font size defined in each respective TextView found in the layout
     */
    private fun createViewFromLayout(
        context: Context,
        @LayoutRes layoutResource: Int,
        fontFamily: Int?,
        fontSizeSp: Float?): View
    {
        val inflater = LayoutInflater.from(context)
        // With a null root, the layout's root layout_* attributes are not turned into
        // LayoutParams, so the container the view is later added to sets its size.
        val view = inflater.inflate(layoutResource, null, false)
        // Fonts are applied after inflation so they override what the XML sets.
        applyFontFamilyAndSize(view, fontFamily, fontSizeSp)
        return view
    }
    //endregion

    /**
     * Applies a font family and size to the text views that are direct children of a ViewGroup
     *
     * @param rootLayoutView ViewGroup that contains the text views
     * @param fontFamily The font family that text views contained in the view should be set to
     * @param fontSizeSp The font size that text views contained in the view should be set to. Specified in Sp units.
     */
    private fun applyFontFamilyAndSize(rootLayoutView: View, fontFamily: Int?, fontSizeSp: Float?)
    {
        // When neither override is given, the layout's own text styling is left untouched.
        if (fontSizeSp == null && fontFamily == null)
        {
            return
        }
        // Only a ViewGroup root is handled. A root that is itself a TextView, or TextViews nested
        // deeper than direct children, keep their XML fonts.
        val rootLayoutViewGroup = rootLayoutView as? ViewGroup ?: return
        for (index in 0 until rootLayoutViewGroup.childCount)
        {
            (rootLayoutViewGroup.getChildAt(index) as? TextView)?.let {

                if (fontSizeSp != null)
                {
                    // The single-argument setTextSize reads the value as sp, which matches
                    // fontSizeSp.
                    it.setTextSize(fontSizeSp)
                }
                if (fontFamily != null)
                {
                    // getFont resolves the font resource once per TextView and throws if the ID is
                    // not a font resource.
                    it.setTypeface(ResourcesCompat.getFont(it.context, fontFamily))
                }
            }
        }
    }
}
