/*
 * Runs a whole survey through the display path under Robolectric. open() saves the workspace and a
 * visitor trait, and registers a listener that records shown, completed and closed in order. It
 * then asks the controller to display and builds SurveyActivity from the intent that display
 * started. Tests click views found by their text and pump the main looper until the screen
 * changes. JUnit makes a fresh instance per test, so each test gets its own component and an empty
 * events list.
 */
package app.survey.point

import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import app.traits.Event
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.SurveySettings
import com.talsano.surveys.entities.survey.Workspace
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.single.SurveyPointSingleSettings
import com.talsano.surveys.entities.survey.surveyLogic.single.SurveyLogicSingleCondition
import com.talsano.surveys.entities.survey.surveyLogic.single.SurveyPointSingleLogic
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.entities.survey.theme.SurveyTheme
import com.talsano.surveys.entities.survey.theme.SurveyThemeSettings
import com.talsano.surveys.entities.survey.theme.ThemeType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import persistence.SurveyClosedEvent
import persistence.SurveyCompletedEvent
import persistence.SurveyListener
import persistence.SurveyShownEvent
import persistence.TalsanoComponent
import resources.R

@RunWith(RobolectricTestRunner::class)
class DisplayEngineTest {
    private val app = RuntimeEnvironment.getApplication()
    private val component = TalsanoComponent(app, false)
    private val engine = component.surveyController
    /**
     * Names of listener callbacks in arrival order; the tests compare the whole list, so a
     * duplicate or extra event fails them.
     */
    private val events = mutableListOf<String>()

    /**
     * Answer ids are id * 10 and id * 10 + 1, so point 1 offers 10 ("A") and 11 ("B") and point 3
     * offers 30 and 31; logic entries become the point's single-choice settings.
     */
    private fun point(id: Long, title: String, vararg logic: SurveyPointSingleLogic) = SurveyQuestionSurveyPoint(
        id, "single", title, "Pick one",
        listOf(QuestionPointAnswer(id * 10, "A"), QuestionPointAnswer(id * 10 + 1, "B")), SurveyPointSingleSettings(logic.toList())
    )

    // A pick of "B" (answer 11) on the first point goes to point 3, which recalls it.
    private val survey = Survey(
        "s1", "Survey", "en", SurveySettings(showProgressBar = true),
        SurveyTheme(ThemeType.MICRO, SurveyThemeSettings(MicroColorScheme(Color.WHITE, Color.BLACK, Color.BLUE))),
        listOf(
            point(1, "Hi {{visitor.name|you}}", SurveyPointSingleLogic(1, 3, SurveyLogicSingleCondition.IS, listOf(11))),
            point(2, "Second"),
            point(3, "You picked {{answer.1|nothing}}"),
        ),
        emptyList()
    )

    private fun open(): SurveyActivity {
        // The workspace, the trait and the listener must all be in place before display(), or the
        // title could not show the trait and the shown event would be missed.
        component.dataStore.saveWorkspace(Workspace(listOf(survey), emptyList(), "p/{survey_id}/{response_uuid}"))
        component.dataStore.updateTraits(listOf(Event("name", "Ann")))
        component.dispatcher.addListener(object : SurveyListener() {
            override fun onShownEvent(event: SurveyShownEvent) { events += "shown" }
            override fun onCompletedEvent(event: SurveyCompletedEvent) { events += "completed" }
            override fun onClosedEvent(event: SurveyClosedEvent) { events += "closed" }
        })
        engine.display(survey)
        // Robolectric records started activities instead of launching them; this takes the intent
        // display() produced so setup() can run the activity through create, start and resume.
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(SurveyActivity::class.java, intent).setup().get()
    }

    /**
     * Polls up to 200 times, idling the looper and sleeping 10 ms between checks so work finishing
     * off the main thread can post back; on timeout it returns quietly and the next assertion
     * reports the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    private fun SurveyActivity.view(id: Int): View = window.decorView.findViewById(id)

    private fun SurveyActivity.title() = (view(R.id.microSurveyTitle) as TextView).text.toString()

    // The clickable view around the first text equal to text.
    private fun find(view: View, text: String): View? = when {
        // Depth-first in child order, matching the whole text exactly; the first hit wins.
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * The matched text view is often not the one holding the click listener, so this climbs
     * parents until one has it; a text that is not on screen fails the test with a null pointer
     * exception.
     */
    private fun SurveyActivity.click(text: String) {
        var view = find(window.decorView, text)!!
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        // Runs the handlers the click posted before the test looks at the screen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsPointsFollowsLogicRecallsAnswerAndCompletes() {
        val activity = open()
        shadowOf(Looper.getMainLooper()).idle()

        // The trait saved in open() replaces the visitor placeholder in the first title.
        assertEquals("Hi Ann", activity.title())
        val header = activity.view(R.id.microSurveyHeader) as ViewGroup
        // On the first of three points, with the progress bar turned on in the survey settings,
        // the bar is expected at 33.
        assertEquals(33, (header.getChildAt(0) as ProgressBar).progress)
        val poweredBy = activity.view(R.id.microSurveyPoweredByWrapper)
        assertEquals(View.VISIBLE, poweredBy.visibility)
        // The wrapper itself carries the click; the started intent is read from the activity's
        // shadow, and its data must end with this survey's id as a query parameter.
        poweredBy.performClick()
        val link = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertTrue(link.dataString!!.endsWith("survey_id=s1"))

        // "B" is answer 11, which the first point's logic sends to point 3, skipping point 2;
        // point 3's title then recalls the text of the answer given to point 1.
        activity.click("B")
        idleUntil { activity.title() != "Hi Ann" }
        assertEquals("You picked B", activity.title())
        // Point 3 is the last, so this answer completes the survey; the wait needs both the
        // finishing flag and the closed event, which may arrive later.
        activity.click("A")
        idleUntil { activity.isFinishing && "closed" in events }

        assertTrue(activity.isFinishing)
        assertFalse(engine.isDisplaying())
        assertEquals(listOf("shown", "completed", "closed"), events)
    }

    @Test
    fun closeButtonEndsTheSurvey() {
        val activity = open()
        shadowOf(Looper.getMainLooper()).idle()

        // Closing from the first point ends the survey with no completed event between shown and
        // closed.
        activity.click("Close")

        assertTrue(activity.isFinishing)
        assertFalse(engine.isDisplaying())
        assertEquals(listOf("shown", "closed"), events)
    }
}
