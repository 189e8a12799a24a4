/*
 * Formats a Date as ISO-8601 with a colon in the offset, so the pattern's "…10:00:00+0100" becomes
 * "…10:00:00+01:00".
 */
package app.screen

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun Date.formatIsoWithOffset(timeZone: TimeZone = TimeZone.getDefault()): String {
    val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).apply {
        this.timeZone = timeZone
    }
    val raw = parser.format(this)
    return raw.dropLast(2) + ":" + raw.takeLast(2)
}
