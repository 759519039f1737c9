/*
 * Checks whether the argument is exactly eleven digits starting with 1.
 */
package app.text.validate

import java.util.regex.Pattern

private const val REGEX_MOBILE = "^[1][0-9]{10}$"
fun String.isMobile(str: String): Boolean {
    return Pattern.matches(REGEX_MOBILE, str)
}
