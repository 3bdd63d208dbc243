/*
 * Appends one line feed character to the builder.
 */
package co.cyranex.core.extensions

private const val NEW_LINE = "\n"

fun StringBuilder.appendNewLine(){
    this.append(NEW_LINE)
}
