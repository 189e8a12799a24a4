package app.survey.state

import android.content.SharedPreferences

/**
 * Migration steps for the survey state stored in [SharedPreferences].
 */
object SurveyMigrations {

    /**
     * Copies the value stored under `lastPresentationTimesKey` to
     * `firstPresentationTimesKey`. The original key is left in place.
     */
    val presentationMigration = object : SchemaMigration(targetSchemaVersion = 2) {
        // Copies only; a later change to lastPresentationTimesKey is not carried over.
        override fun migrate(sharedPrefs: SharedPreferences) {
            val existing = sharedPrefs.getString("lastPresentationTimesKey", null)
            // A null put removes the key, so a missing last key also clears
            // firstPresentationTimesKey.
            sharedPrefs.edit()
                .putString("firstPresentationTimesKey", existing)
                .apply()
        }
    }
}
