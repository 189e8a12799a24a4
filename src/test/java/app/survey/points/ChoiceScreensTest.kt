/*
 * Covers the choice screens: NPS in three layouts, single choice with and without a comment, CSAT,
 * smiley scales of five and three, and multiple choice. The init block saves an empty workspace
 * and registers one listener per test instance that collects every answer sent. open() then
 * displays a survey built on the spot, so the workspace never lists it. Clicks wait for a given
 * running total of answers, so each count covers every answer heard so far in the test.
 */
package app.survey.points

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.survey.point.SurveyActivity
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.SurveySettings
import com.talsano.surveys.entities.survey.Workspace
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.questions.nps.AnswerLayout
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsPointSettings
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionPointSettings
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.single.SurveyPointSingleSettings
import com.talsano.surveys.entities.survey.questions.question.smileyScale.SurveyPointSmileyScaleSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.entities.survey.theme.SurveyTheme
import com.talsano.surveys.entities.survey.theme.SurveyThemeSettings
import com.talsano.surveys.entities.survey.theme.ThemeType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import persistence.QuestionAnsweredEvent
import persistence.R
import persistence.SurveyListener
import persistence.TalsanoAnswer
import persistence.TalsanoComponent
import persistence.ViewIds
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ChoiceScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private val component = TalsanoComponent(app, false)
    private val answers = mutableListOf<TalsanoAnswer>()
    private lateinit var activity: SurveyActivity

    /**
     * Runs once per test instance, before any open(), so the listener hears every survey the test
     * displays.
     */
    init {
        component.dataStore.saveWorkspace(Workspace(emptyList(), emptyList(), "p/{survey_id}/{response_uuid}"))
        component.dispatcher.addListener(object : SurveyListener() {
            override fun onResponseSent(event: QuestionAnsweredEvent) { answers += event.answer }
        })
    }

    /**
     * Answer ids are id * 10 + index, so point 2's "C" and "Other" are 20 and 21; the third
     * argument is true only for "Other", the answer the single-choice test comments on.
     */
    private fun point(id: Long, type: String, vararg texts: String, settings: SurveyQuestionPointSettings? = SurveyPointSingleSettings()) =
        SurveyQuestionSurveyPoint(id, type, "Q$id", null, texts.mapIndexed { i, t -> QuestionPointAnswer(id * 10 + i, t, t == "Other") }, settings)

    private fun nps(id: Long, layout: AnswerLayout) = SurveyNpsSurveyPoint(id, "nps", "Q$id", null, SurveyNpsPointSettings("Unlikely", "Likely", layout))

    private fun open(vararg points: SurveyPoint) {
        val theme = SurveyTheme(ThemeType.MICRO, SurveyThemeSettings(MicroColorScheme(Color.WHITE, Color.BLACK, Color.BLUE)))
        // The survey id is "s" plus the answers heard so far, so the second survey in the NPS
        // test, opened after two answers, is "s2".
        component.surveyController.display(Survey("s${answers.size}", "S", "en", SurveySettings(), theme, points.toList(), emptyList()))
        activity = Robolectric.buildActivity(SurveyActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle(0)
    }

    /**
     * Each round advances the main looper's clock by 50 ms, so delayed posts also run, and stops
     * once count answers have arrived; a count of 0 returns after the first round.
     */
    private fun idle(count: Int) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (answers.size >= count) return
            Thread.sleep(10)
        }
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Fails with a null pointer exception when no text view shows exactly this text.
     */
    private fun click(text: String, count: Int = 0) = click(find(activity.window.decorView, text)!!, count)

    private fun click(view: View, count: Int = 0) {
        view.performClick()
        idle(count)
    }

    /**
     * Reads the layout manager of whichever NPS list is on screen now.
     */
    private fun npsManager() = activity.findViewById<RecyclerView>(ViewIds.nps_recycler_view).layoutManager!!

    @Test
    fun npsSevenInItsThreeLayouts() {
        open(nps(1, AnswerLayout.Default), nps(2, AnswerLayout.Horizontal))
        // The default layout in portrait is a vertical list.
        assertEquals(LinearLayoutManager.VERTICAL, (npsManager() as LinearLayoutManager).orientation)
        // Scrolls so the item for 7 is laid out and can be found by its text.
        npsManager().scrollToPosition(7)
        idle(0)
        click("7", 1)
        // The horizontal layout uses a staggered grid and shows the low-end label next to 0.
        assertTrue(npsManager() is StaggeredGridLayoutManager)
        assertEquals(View.VISIBLE, find(activity.window.decorView, "0 - Unlikely")!!.visibility)
        click("7", 2)
        // In landscape the default layout becomes a horizontal list.
        RuntimeEnvironment.setQualifiers("+land")
        open(nps(3, AnswerLayout.Default))
        assertEquals(LinearLayoutManager.HORIZONTAL, (npsManager() as LinearLayoutManager).orientation)
        click("7", 3)

        // Every NPS answer carries only the score as content, with no answer id.
        assertEquals(List(3) { TalsanoAnswer("nps", null, null, "7") }, answers)
    }

    @Test
    fun singleChoiceWithAndWithoutComment() {
        open(point(1, "single", "A", "B"), point(2, "single", "C", "Other"))
        // Tapping a plain answer sends it at once; tapping "Other" sends nothing and waits for a
        // comment.
        click("B", 1)
        click("Other")
        // The comment field sits in the same parent as the "Other" text.
        find(activity.window.decorView, "Other")!!.let { (it.parent as View).findViewById<EditText>(R.id.answerComment).setText("fine") }
        click("Submit", 2)

        // The comment is appended to the answer text after "Other: ".
        assertEquals(listOf(TalsanoAnswer("single", 11, null, "B"), TalsanoAnswer("single", 21, null, "Other: fine")), answers)
    }

    @Test
    fun csatListInItsGivenOrder() {
        open(point(1, "csat", "Bad", "Fine", "Great"))
        // The first row of the list is "Bad", answer 10, so the list keeps the given order.
        click(activity.findViewById<RecyclerView>(ViewIds.csatRecyclerView).getChildAt(0).findViewById<View>(ViewIds.pointAnswerText), 1)

        assertEquals(listOf(TalsanoAnswer("csat", 10, null, "Bad")), answers)
    }

    @Test
    fun smileyScaleWithFiveAndThreeAnswers() {
        val five = arrayOf("Extremely unsatisfied", "Unsatisfied", "Neutral", "Happy", "Extremely happy")
        open(point(1, "smiley_scale", *five, settings = SurveyPointSmileyScaleSettings("Bad", "Good")), point(2, "smiley_scale", "Unsatisfied", "Neutral", "Happy", settings = SurveyPointSmileyScaleSettings()))
        // With five answers, smiley 4 is the fourth answer, "Happy", id 13.
        click(activity.findViewById<View>(R.id.smiley_scale_smiley_4), 1)
        // With three answers, smiley 1 is hidden and smiley 2 maps to the first answer,
        // "Unsatisfied", id 20.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.smiley_scale_smiley_1).visibility)
        click(activity.findViewById<View>(R.id.smiley_scale_smiley_2), 2)

        assertEquals(listOf(TalsanoAnswer("smiley_scale", 13, null, "Happy"), TalsanoAnswer("smiley_scale", 20, null, "Unsatisfied")), answers)
    }

    @Test
    fun multipleChoice() {
        open(point(1, "multiple", "A", "B", "C"))
        // Submit with nothing picked sends no answer.
        click("Submit")
        // Taps toggle: A on, C on, B on, A off, leaving B and C.
        listOf("A", "C", "B", "A").forEach { click(it) }
        click("Submit", 1)

        // The ids are 11 and 12, and the text lists them in answer order, "B | C", not in tap
        // order.
        assertEquals(listOf(TalsanoAnswer("multiple", null, setOf(11L, 12L), "B | C")), answers)
    }
}
