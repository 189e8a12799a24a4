/*
 * Tests how answers flow from the data manager into the store and on to listeners. The first test
 * feeds two answers through surveyDataManager.questionAnswered and reads the pending points back
 * from the store's answeredPoints observable. The second shows a one-point survey in
 * SurveyActivity and clicks through it. It then checks the order of listener calls and which
 * integration payloads are kept. record asserts that every callback runs on the main looper.
 */
package persistence

import android.os.Looper
import android.view.View
import android.widget.EditText
import app.survey.point.SurveyActivity
import app.traits.Event
import com.talsano.surveys.entities.survey.AnsweredSurveyPoint
import com.talsano.surveys.entities.survey.Integration
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.SurveySettings
import com.talsano.surveys.entities.survey.Workspace
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.single.SurveyPointSingleSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.entities.survey.theme.SurveyTheme
import com.talsano.surveys.entities.survey.theme.SurveyThemeSettings
import com.talsano.surveys.entities.survey.theme.ThemeType
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AnswersManagerTest {
    private val component = TalsanoComponent(RuntimeEnvironment.getApplication(), false)
    private val store = component.dataStore
    /**
     * A smiley-scale point. Its typed content is expected not to be saved as content.
     */
    private val smiley = SurveyQuestionSurveyPoint(1, "smiley_scale", "How?", null)
    /**
     * A single-choice point whose only option is id 20, labelled Other. The second test types a
     * comment into answerComment after choosing it.
     */
    private val single = SurveyQuestionSurveyPoint(2, "single", "Why?", null, listOf(QuestionPointAnswer(20, "Other", true)), SurveyPointSingleSettings())
    private fun survey(vararg points: SurveyQuestionSurveyPoint) = Survey(
        "s1", "Survey", "en", SurveySettings(),
        SurveyTheme(ThemeType.MICRO, SurveyThemeSettings(MicroColorScheme(0, 0, 0))), points.toList(), emptyList()
    )
    private val survey = survey(smiley, single)
    private val log = mutableListOf<String>()

    /**
     * maxPath goes to questionAnswered as is. With two points, passing 1 and then 0 is expected to
     * give completion rates of 50 and 100 percent.
     */
    private fun answer(point: SurveyQuestionSurveyPoint, answer: SurveyAnswer, maxPath: Int) = runBlocking {
        component.surveyDataManager.questionAnswered(AnswerDetails(listOf(answer), point, survey), maxPath)
    }

    private fun pending(): List<AnsweredSurveyPoint> {
        // subscribe delivers the current value at once here, so value is set before it is read.
        // Sorting by point id puts the smiley point first.
        var value: Set<AnsweredSurveyPoint>? = null
        store.answeredPoints.subscribe { value = it }
        return value!!.sortedBy { it.surveyPointId }
    }

    private fun record(tag: String, what: String) {
        check(Looper.myLooper() == Looper.getMainLooper())
        log += "$tag $what"
    }

    private inner class Plain(val tag: String) : SurveyListener() {
        override fun onShownEvent(event: SurveyShownEvent) = record(tag, "shown ${event.surveyId}")
        override fun onResponseSent(event: QuestionAnsweredEvent) =
            record(tag, "answer ${event.answer.value} ${event.panelAnswerUrl == "p/s1/${event.responseUuid}"}")
        override fun onCompletedEvent(event: SurveyCompletedEvent) = record(tag, "completed")
        override fun onClosedEvent(event: SurveyClosedEvent) = record(tag, "closed")
    }

    /**
     * Forwards every event to a Plain logger tagged with the provider name. It offers one payload
     * keyed by that name.
     */
    private inner class Integrated(val name: String) : IntegrationListener() {
        val plain = Plain(name)
        override fun getProvider() = name
        override fun getPayloads() = mapOf(name to IntegrationPayload(7))
        override fun onShownEvent(event: SurveyShownEvent) = plain.onShownEvent(event)
        override fun onResponseSent(event: QuestionAnsweredEvent) = plain.onResponseSent(event)
        override fun onCompletedEvent(event: SurveyCompletedEvent) = plain.onCompletedEvent(event)
        override fun onClosedEvent(event: SurveyClosedEvent) = plain.onClosedEvent(event)
    }

    @Test
    fun answersAreSavedWithCompletionRateVisitorDataAndNoSmileyContent() {
        // Of the traits and attributes given, only plan is expected in the saved visitor
        // attributes.
        store.updateTraits(listOf(Event("plan", "pro"), Event("city", "Oslo")))
        store.saveAttributes(mapOf("city" to "Oslo"))
        store.saveWorkspace(Workspace(listOf(survey), emptyList(), "p/{survey_id}/{response_uuid}"))
        component.surveyDataManager.surveySeen(survey, Date())
        // Both answers are later expected to share one response uuid and one visitor uuid.
        answer(smiley, SurveyAnswer(10, "Good", "Good"), 1)
        answer(single, SurveyAnswer(20, "Yes", finished = true), 0)

        val saved = pending()
        assertEquals(listOf(50.0, 100.0), saved.map { it.responses[0].completionRate })
        assertNull(saved[0].responses[0].content)
        assertEquals(mapOf("plan" to "pro"), saved[0].visitorData.attributes)
        assertEquals(1, saved.map { it.visitorData.visitorUuid }.distinct().size)
        assertEquals(1, saved.map { it.responseUuid }.distinct().size)
    }

    @Test
    fun listenersGetShownAnswerCompletedAndClosedOnTheMainThread() {
        store.saveWorkspace(
            Workspace(listOf(survey), listOf(Integration("crm", true, false), Integration("off", false, true)), "p/{survey_id}/{response_uuid}")
        )
        val dispatcher = component.dispatcher
        val removed = Plain("removed")
        // The removed listener is added and then taken out, so its tag must never reach the log.
        listOf(Plain("plain"), removed, Integrated("crm"), Integrated("off")).forEach(dispatcher::addListener)
        dispatcher.removeListener(removed)

        // display starts SurveyActivity through an intent, which the next line builds from the
        // recorded intent.
        component.surveyController.display(survey(single))
        val activity = Robolectric.buildActivity(SurveyActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        // Collects the views whose text matches and clicks the first one.
        fun click(text: String) = ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }[0].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        click("Other")
        activity.findViewById<EditText>(R.id.answerComment).setText("late")
        click("Submit")
        // Idles the main looper, with 10 ms sleeps, until eight lines are logged or 200 rounds
        // pass.
        repeat(200) { if (log.size < 8) shadowOf(Looper.getMainLooper()).idle().also { Thread.sleep(10) } }

        // Plain listeners receive the label together with its comment, while the integration
        // listener receives only the label. Each event reaches plain before crm, and the disabled
        // off integration never appears.
        assertEquals(
            listOf(
                "plain shown s1", "crm shown s1", "plain answer Other: late true", "crm answer Other true",
                "plain completed", "crm completed", "plain closed", "crm closed"
            ), log
        )
        // Only the enabled crm integration's payload is stored with the pending answer.
        assertEquals(mapOf("crm" to IntegrationPayload(7)), pending().single().integrationPayloads)
    }
}
