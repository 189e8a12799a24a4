/*
 * Writes tap events to the verbose log, using defaultKey when the key is null.
 */
package tracking

import android.util.Log

/**
 * Logs taps on the survey screens under the key of the element tapped.
 */
object Tracker {
    fun track(key: String?, defaultKey: String) {
        Log.v("Talsano", "tap: ${key ?: defaultKey}")
    }
}
