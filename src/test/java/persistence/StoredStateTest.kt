/*
 * Tests that the data store keeps its state in the shared preferences file and reloads it. Each
 * store() builds a new component over the same preferences, so a later store reads what an earlier
 * one wrote. Pending survey ids and answered points load asynchronously and are read through
 * loaded. The tests cover reloading, clearing pending data when the stored version differs, reset,
 * trait merging and the one-time migration of first presentation times.
 */
package persistence

import android.content.Context
import android.os.Looper
import app.support.Observable
import app.traits.Event
import com.talsano.surveys.entities.survey.AnsweredSurveyPoint
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.infrastructure.network.VisitData
import com.talsano.surveys.infrastructure.network.VisitorData
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StoredStateTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("Talsano", Context.MODE_PRIVATE)
    /**
     * The three payloads cover the string, number and boolean forms, so all of them must survive a
     * reload.
     */
    private val point = AnsweredSurveyPoint(
        "s1", "r1", 7L, VisitorData("v1", mapOf("name" to "Ann")), VisitData("en"),
        listOf(SurveyAnswer(questionAnswerId = 3L, answer = "Red")),
        mapOf("crm" to IntegrationPayload("x"), "n" to IntegrationPayload(2.5), "b" to IntegrationPayload(true))
    )

    private fun store() = TalsanoComponent(app, false).getDataStore()

    // Waits for the asynchronous initial load, which publishes on the main looper.
    private fun <T> loaded(observable: Observable<T>): T {
        var value: T? = null
        observable.subscribe { value = it }
        // Up to 200 rounds of idling plus a 10 ms sleep, about two seconds, before giving up.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            value?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("not loaded")
    }

    @Test
    fun stateSurvivesNewComponentAndVersionChangeClearsPendingData() {
        store().apply {
            // The transient trait is not persisted and is absent after the reload.
            updateTraits(listOf(Event("name", "Ann"), Event("tmp", "x", isTransient = true)))
            markSurveyShown("s1", Date(1000))
            // A second showing moves only the last presentation time; the first stays at 1000.
            markSurveyShown("s1", Date(2000))
            addSurveyIdToSend("s1")
            addAnsweredPoint(point)
        }

        val next = store()
        assertEquals(listOf(Event("name", "Ann")), next.traits)
        assertEquals(setOf("s1"), next.seenSurveyIds)
        assertEquals(mapOf("s1" to Date(1000)), next.firstPresentationTimes)
        assertEquals(mapOf("s1" to Date(2000)), next.lastPresentationTimes)
        assertEquals(setOf("s1"), loaded(next.surveyIds))
        assertEquals(setOf(point), loaded(next.answeredPoints))

        // A stored version different from the current one makes the next store drop pending survey
        // ids and answered points, while traits are kept.
        prefs.edit().putString("versionKey", "0.0.1").commit()
        val upgraded = store()
        assertEquals(emptySet<String>(), loaded(upgraded.surveyIds))
        assertEquals(emptySet<AnsweredSurveyPoint>(), loaded(upgraded.answeredPoints))
        assertEquals(listOf(Event("name", "Ann")), upgraded.traits)
    }

    @Test
    fun resetEmptiesEverything() {
        store().apply {
            updateTraits(listOf(Event("name", "Ann")))
            markSurveyShown("s1", Date(1000))
            addAnsweredPoint(point)
            // reset also clears what is persisted, since the fresh store below finds nothing.
            reset()
        }
        val next = store()
        assertEquals(emptyList<Event>(), next.traits)
        assertEquals(emptySet<String>(), next.seenSurveyIds)
        assertEquals(emptyMap<String, Date>(), next.lastPresentationTimes)
        assertEquals(emptySet<AnsweredSurveyPoint>(), loaded(next.answeredPoints))
    }

    @Test
    fun traitsMergeInPlaceAndTransientOnesAreDropped() {
        val store = store()
        store.updateTraits(listOf(Event("a", "1"), Event("b", "2")))
        // b is replaced where it stands, c is appended and the transient t is dropped.
        store.updateTraits(listOf(Event("b", "3"), Event("c", "4"), Event("t", "5", isTransient = true)))
        assertEquals(listOf(Event("a", "1"), Event("b", "3"), Event("c", "4")), store.traits)
        // A transient update for an existing key removes that key from the stored traits instead
        // of changing its value.
        store.updateTraits(listOf(Event("a", "9", isTransient = true)))
        assertEquals(listOf(Event("b", "3"), Event("c", "4")), store.traits)
    }

    @Test
    fun migrationToV2CopiesLastPresentationTimesOnce() {
        // With no first presentation times stored, the store copies the last presentation times
        // into them.
        prefs.edit().putString("lastPresentationTimesKey", """{"s1":1000}""").commit()
        assertEquals(mapOf("s1" to Date(1000)), store().firstPresentationTimes)

        // The copy runs only once: a later change to the last times leaves the first time at 1000.
        prefs.edit().putString("lastPresentationTimesKey", """{"s1":2000}""").commit()
        assertEquals(mapOf("s1" to Date(1000)), store().firstPresentationTimes)
    }
}
