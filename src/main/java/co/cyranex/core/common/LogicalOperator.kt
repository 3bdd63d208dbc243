/*
 * Comparison operators read from JSON by short codes such as "ge", each with a symbol for display.
 * Between shows as the word itself, not a symbol.
 */
package co.cyranex.core.common

import com.google.gson.annotations.SerializedName

enum class LogicalOperator(val displayName: String) {
    @SerializedName("gt")
    GreaterThan(">"),

    @SerializedName("lt")
    LessThan("<"),

    @SerializedName("eq")
    Equal("="),

    @SerializedName("ge")
    GreaterThanOrEqual(">="),

    @SerializedName("le")
    LessThanOrEqual("<="),

    @SerializedName("between")
    Between("between")
}
