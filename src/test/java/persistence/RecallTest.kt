/*
 * Checks MessageTemplateFormatter filling visitor tags from stored traits and answer tags from the
 * stored answers to the point with that id. The text after the bar is used when no value is found.
 */
package persistence

import app.traits.Event
import com.talsano.surveys.entities.survey.AnsweredSurveyPoint
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.infrastructure.network.VisitData
import com.talsano.surveys.infrastructure.network.VisitorData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RecallTest {
    @Test
    fun fillsVisitorAndAnswerTagsWithFallbacks() {
        val store = TalsanoComponent(RuntimeEnvironment.getApplication(), false).getDataStore()
        store.updateTraits(listOf(Event("name", "Ann"), Event("since", "2024-03-05T10:20:30Z"), Event("city", " ")))
        store.addAnsweredPoint(
            AnsweredSurveyPoint(
                "s1", "r1", 7L, VisitorData("v1", emptyMap()), VisitData("en"),
                listOf(SurveyAnswer(answer = "Red"), SurveyAnswer(content = "typed"), SurveyAnswer(answer = "Blue")),
                emptyMap()
            )
        )

        val text = MessageTemplateFormatter(store).format(
            "Hi {{visitor.name|friend}} ({{visitor.since}}) from {{visitor.city|nowhere}}{{visitor.age}}: " +
                "{{answer.7|none}} / {{answer.8|none}} / {{answer.x|none}}"
        )

        // A blank trait takes its fallback, and a missing tag without a fallback becomes empty. A
        // timestamp trait is cut to its date. Answers to one point are joined with commas,
        // skipping content-only answers. An unknown or non-numeric point id takes its fallback.
        assertEquals("Hi Ann (2024-03-05) from nowhere: Red, Blue / none / none", text)
    }
}
