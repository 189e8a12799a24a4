/*
 * JSON helpers over SharedPreferences, shared by both storage classes, that convert values through
 * the serializer using a reflective Type.
 */
package app.survey.state

import android.content.SharedPreferences
import app.support.Logger
import com.talsano.surveys.infrastructure.serialization.TalsanoSerializer
import java.lang.reflect.Type

// A missing or unreadable value reads as the default; an unreadable one is logged.
internal fun <T> SharedPreferences.readJson(
    key: String,
    type: Type,
    serializer: TalsanoSerializer,
    logger: Logger,
    default: T
): T {
    val json = getString(key, null) ?: return default
    return try {
        // A stored JSON null also yields default.
        serializer.deserialize<T>(json, type) ?: default
    } catch (e: Exception) {
        logger.error(e)
        default
    }
}

internal fun <T> SharedPreferences.writeJson(key: String, value: T, type: Type, serializer: TalsanoSerializer) {
    // apply writes to disk later, but reads in this process see the new value at once.
    edit().putString(key, serializer.serialize(value, type)).apply()
}
