/*
 * Converts between Dates, ISO-8601 strings and yyyy-MM-dd dates using Locale.US, UTC
 * SimpleDateFormats built fresh on each call, so no formatter state is shared between calls. ISO
 * parsing tries a pattern with milliseconds first, then one without, and a string counts as valid
 * when either succeeds.
 */
package app.screen

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object DateUtils {
    @JvmStatic
    fun elapsedTime(oldDate: Date, newDate: Date, timeUnit: TimeUnit): Long {
        // The result is negative when newDate is earlier, and convert truncates toward zero, so
        // 90,000 ms in MINUTES gives 1.
        val deltaInMillis = newDate.time - oldDate.time
        return timeUnit.convert(deltaInMillis, TimeUnit.MILLISECONDS)
    }

    private fun parseTimeMillis(dateFormat: SimpleDateFormat, dateString: String): Long? {
        return try {
            dateFormat.parse(dateString)?.time
        } catch (_: ParseException) {
            null
        }
    }

    fun parseIsoToMillis(dateTimeIso: String): Long? {
        // The input must end in Z or ±HH:mm: "…00.123Z" becomes "…00.123+00:00" here, then
        // "…00.123+0000" on the next step, which the Z pattern reads.
        val normalized = dateTimeIso.replace("Z", "+00:00")
        val forParsing =
            normalized.dropLast(3) + normalized.takeLast(2) // strip the offset colon for +HHmm

        val fullFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
        parseTimeMillis(fullFormat, forParsing)?.let { return it }

        val withoutMillisFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
        return parseTimeMillis(withoutMillisFormat, forParsing)
    }

    fun normalizeDate(inputDate: String): String? {
        return try {
            val parser = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            // Parsing is lenient and ignores digit counts, so "2020-1-5" is re-formatted as
            // "2020-01-05".
            val date = parser.parse(inputDate) ?: return null
            parser.format(date)
        } catch (_: ParseException) {
            null
        }
    }

    fun isValidIsoDateTime(value: String): Boolean {
        return parseIsoToMillis(value) != null
    }
}
