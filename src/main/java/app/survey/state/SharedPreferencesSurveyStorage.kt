/*
 * Keeps persistent state in the given SharedPreferences: schema and SDK versions, a uuid, traits,
 * seen survey ids, attributes already sent, and two maps of presentation times keyed by string.
 * Strings and the schema number are stored directly. Everything else goes through readJson and
 * writeJson as JSON, typed by the Moshi types in the companion. runMigrations brings stored data
 * up through each newer step of the migrations it is given.
 */
package app.survey.state

import android.content.SharedPreferences
import app.support.Logger
import com.squareup.moshi.Types
import com.talsano.surveys.infrastructure.serialization.TalsanoSerializer
import app.traits.Event
import java.util.Date

/**
 * Only JSON parse failures reach the logger.
 */
class SharedPreferencesSurveyStorage(
    private val preferences: SharedPreferences,
    private val serializer: TalsanoSerializer,
    private val logger: Logger
) : SurveyStorage {

    override fun runMigrations(migrations: List<SchemaMigration>) {
        // Each step above the stored schema version runs once, in ascending order.
        var schemaVersion = preferences.getInt(SCHEMA_VERSION_KEY, 1)
        // With 2 stored and migrations targeting 4, 3 and 2, steps 3 and then 4 run. The filter
        // finishes before any step runs, so two migrations with the same target both run.
        migrations.sortedBy { it.targetSchemaVersion }
            .filter { it.targetSchemaVersion > schemaVersion }
            .forEach { migration ->
                migration.migrate(preferences)
                schemaVersion = migration.targetSchemaVersion
                // Saved after each step, so a later call skips the steps already done.
                preferences.edit().putInt(SCHEMA_VERSION_KEY, schemaVersion).apply()
            }
    }

    /**
     * Null until saveVersion has run.
     */
    override fun loadVersion(): String? = preferences.getString(VERSION_KEY, null)

    override fun saveVersion(version: String) {
        preferences.edit().putString(VERSION_KEY, version).apply()
    }

    override fun loadUuid(): String? = preferences.getString(UUID_KEY, null)

    override fun saveUuid(uuid: String) {
        preferences.edit().putString(UUID_KEY, uuid).apply()
    }

    override fun loadTraits(): MutableList<Event> =
        preferences.readJson(TRAITS_KEY, TRAITS_TYPE, serializer, logger, mutableListOf())

    /**
     * Parses the whole list on each lookup; if keys repeat, the first match wins.
     */
    override fun loadTrait(key: String): Event? = loadTraits().firstOrNull { it.key == key }

    override fun saveTraits(traits: List<Event>) {
        preferences.writeJson(TRAITS_KEY, traits, TRAITS_TYPE, serializer)
    }

    override fun loadSeenSurveyIds(): Set<String> =
        preferences.readJson(SEEN_SURVEY_IDS_KEY, STRING_SET_TYPE, serializer, logger, emptySet())

    override fun saveSeenSurveyIds(surveyIds: Set<String>) {
        preferences.writeJson(SEEN_SURVEY_IDS_KEY, surveyIds, STRING_SET_TYPE, serializer)
    }

    override fun loadAlreadySentAttributes(): MutableMap<String, String> =
        preferences.readJson(SENT_ATTRIBUTES_KEY, STRING_MAP_TYPE, serializer, logger, mutableMapOf())

    override fun saveAlreadySentAttributes(attributes: Map<String, String>) {
        preferences.writeJson(SENT_ATTRIBUTES_KEY, attributes, STRING_MAP_TYPE, serializer)
    }

    /**
     * Both time maps share loadTimes and saveTimes and differ only in their key.
     */
    override fun loadFirstPresentationTimes(): Map<String, Date> = loadTimes(FIRST_PRESENTATION_TIMES_KEY)

    override fun saveFirstPresentationTimes(times: Map<String, Date>) = saveTimes(FIRST_PRESENTATION_TIMES_KEY, times)

    override fun loadLastPresentationTimes(): Map<String, Date> = loadTimes(LAST_PRESENTATION_TIMES_KEY)

    override fun saveLastPresentationTimes(times: Map<String, Date>) = saveTimes(LAST_PRESENTATION_TIMES_KEY, times)

    // Times are stored as epoch milliseconds.
    private fun loadTimes(key: String): Map<String, Date> =
        preferences.readJson<Map<String, Long>>(key, TIMES_TYPE, serializer, logger, emptyMap())
            .mapValues { Date(it.value) }

    private fun saveTimes(key: String, times: Map<String, Date>) {
        // Dates become their millisecond values to match TIMES_TYPE.
        preferences.writeJson(key, times.mapValues { it.value.time }, TIMES_TYPE, serializer)
    }

    override fun removeStoredValue(key: String?) {
        // Takes any key, not only those listed in the companion.
        preferences.edit().remove(key).apply()
    }

    // The SDK and schema versions stay, so migrations do not run again.
    override fun clear() {
        // All removals share one editor and one apply.
        preferences.edit().apply {
            listOf(
                UUID_KEY, TRAITS_KEY, SEEN_SURVEY_IDS_KEY, SENT_ATTRIBUTES_KEY,
                FIRST_PRESENTATION_TIMES_KEY, LAST_PRESENTATION_TIMES_KEY
            ).forEach { remove(it) }
        }.apply()
    }

    /**
     * The key strings are the stored format: renaming one leaves the value saved under the old
     * name unread.
     */
    private companion object {
        const val SCHEMA_VERSION_KEY = "schemaVersionKey"
        const val VERSION_KEY = "versionKey"
        const val UUID_KEY = "uuidKey"
        const val TRAITS_KEY = "traitsKey"
        const val SEEN_SURVEY_IDS_KEY = "seenSurveyIdsKey"
        const val SENT_ATTRIBUTES_KEY = "alreadySentAttributesKey"
        const val FIRST_PRESENTATION_TIMES_KEY = "firstPresentationTimesKey"
        const val LAST_PRESENTATION_TIMES_KEY = "lastPresentationTimesKey"
        /**
         * A list, so traits keep their order.
         */
        val TRAITS_TYPE = Types.newParameterizedType(List::class.java, Event::class.java)
        val STRING_SET_TYPE = Types.newParameterizedType(Set::class.java, String::class.java)
        val STRING_MAP_TYPE = Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
        /**
         * javaObjectType gives java.lang.Long, the boxed type that map values are read as.
         */
        val TIMES_TYPE = Types.newParameterizedType(Map::class.java, String::class.java, Long::class.javaObjectType)
    }
}
