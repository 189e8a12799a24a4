package app.survey.state

import android.content.SharedPreferences

/**
 * A single schema migration step.
 *
 * @property targetSchemaVersion the schema version this migration targets
 */
abstract class SchemaMigration(val targetSchemaVersion: Int) {
    /**
     * Apply this migration step to [sharedPrefs] in-place.
     */
    abstract fun migrate(sharedPrefs: SharedPreferences)
}
