/*
 * Reads and writes each piece of stored visitor state as one whole value, with a load and save
 * pair for each piece. The version and the visitor id may be absent, so their loads return null.
 */
package app.survey.state

import app.traits.Event
import java.util.Date

/**
 * Stored visitor state: SDK and schema versions, visitor id, traits, seen surveys, sent
 * attributes and presentation times.
 */
interface SurveyStorage {
    fun runMigrations(migrations: List<SchemaMigration>)
    fun loadVersion(): String?
    fun saveVersion(version: String)
    fun loadUuid(): String?
    fun saveUuid(uuid: String)
    /**
     * Traits load as a mutable list and sent attributes as a mutable map, so a caller can change
     * them and then save them back.
     */
    fun loadTraits(): MutableList<Event>
    fun loadTrait(key: String): Event?
    fun saveTraits(traits: List<Event>)
    fun loadSeenSurveyIds(): Set<String>
    fun saveSeenSurveyIds(surveyIds: Set<String>)
    fun loadAlreadySentAttributes(): MutableMap<String, String>
    fun saveAlreadySentAttributes(attributes: Map<String, String>)
    fun loadFirstPresentationTimes(): Map<String, Date>
    fun saveFirstPresentationTimes(times: Map<String, Date>)
    fun loadLastPresentationTimes(): Map<String, Date>
    fun saveLastPresentationTimes(times: Map<String, Date>)
    fun removeStoredValue(key: String?)
    fun clear()
}
