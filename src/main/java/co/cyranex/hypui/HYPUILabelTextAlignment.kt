/*
 * Enum for label text alignment with stable integer codes; fromInt returns null for codes it does
 * not know.
 */
package co.cyranex.hypui

// region HYPUILabelTextAlignment
enum class HYPUILabelTextAlignment(val value: Int)
{
    START(0),
    END(1),
    POINT_START(2),
    POINT_END(3),
    POINT_AUTO(4);

    companion object { private val map = values().associateBy(HYPUILabelTextAlignment::value); fun fromInt(type: Int): HYPUILabelTextAlignment? { return map[type] } }
}
// endregion HYPUILabelTextAlignment
