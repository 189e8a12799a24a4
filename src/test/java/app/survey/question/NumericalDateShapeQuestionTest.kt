/*
 * Covers numerical scales, the date wheels and shape rating. Unlike the other screen tests, it
 * keeps the ActivityController, and activity reads screen.get() each time, so after recreate()
 * every lookup hits the new activity. Answers come from a listener registered in open(), and
 * clicks wait until the running total of answers reaches the count given.
 */
package app.survey.question

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.survey.point.SurveyActivity
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.SurveySettings
import com.talsano.surveys.entities.survey.Workspace
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.date.SurveyPointDateSettings
import com.talsano.surveys.entities.survey.questions.question.rating.numerical.SurveyPointNumericalSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.entities.survey.theme.SurveyTheme
import com.talsano.surveys.entities.survey.theme.SurveyThemeSettings
import com.talsano.surveys.entities.survey.theme.ThemeType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import persistence.QuestionAnsweredEvent
import persistence.SurveyListener
import persistence.TalsanoAnswer
import persistence.TalsanoComponent
import persistence.ViewIds
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class NumericalDateShapeQuestionTest {
    private val app = RuntimeEnvironment.getApplication()
    private val component = TalsanoComponent(app, false)
    private val answers = mutableListOf<TalsanoAnswer>()
    private lateinit var screen: ActivityController<SurveyActivity>
    /**
     * A getter, not a stored value, so it never holds on to a destroyed activity.
     */
    private val activity: SurveyActivity
        get() = screen.get()

    /**
     * Answer texts are "0" to count - 1 with ids id * 100 + index, so point 1's "3" is 103 and
     * point 2's "2" is 202.
     */
    private fun point(id: Long, type: String, count: Int, settings: SurveyPointNumericalSettings? = null) =
        SurveyQuestionSurveyPoint(id, type, "Q$id", null, (0 until count).map { QuestionPointAnswer(id * 100 + it, "$it") }, settings)

    private fun open(vararg points: SurveyQuestionSurveyPoint) {
        val theme = SurveyTheme(ThemeType.MICRO, SurveyThemeSettings(MicroColorScheme(Color.WHITE, Color.BLACK, Color.BLUE)))
        val survey = Survey("s", "S", "en", SurveySettings(), theme, points.toList(), emptyList())
        component.dataStore.saveWorkspace(Workspace(listOf(survey), emptyList(), "p/{survey_id}"))
        component.dispatcher.addListener(object : SurveyListener() {
            override fun onResponseSent(event: QuestionAnsweredEvent) { answers += event.answer }
        })
        component.surveyController.display(survey)
        screen = Robolectric.buildActivity(SurveyActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // Lets the first point draw before any test searches the tree.
        idle(0)
    }

    // Runs the main looper until the listener has heard count answers.
    private fun idle(count: Int) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (answers.size >= count) return
            Thread.sleep(10)
        }
    }

    /**
     * Depth-first in child order, returning the first view the predicate accepts.
     */
    private fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    private fun text(text: String) = find(activity.window.decorView) { it is TextView && it.text.toString() == text }

    /**
     * A null view from find() fails the test here.
     */
    private fun click(view: View?, count: Int) {
        view!!.performClick()
        idle(count)
    }

    @Test
    fun numericalScaleAsRowAndAsList() {
        val settings = SurveyPointNumericalSettings("Low", "High")
        open(point(1, "numerical_scale", 5, settings), point(2, "numerical_scale", 11, settings))

        // With five answers, the "Low" label stands alone.
        assertEquals(View.VISIBLE, text("Low")!!.visibility)
        click(text("3"), 1)
        // With eleven answers, that label is hidden and "0 - Low" is shown instead.
        assertEquals(View.GONE, text("Low")!!.visibility)
        assertEquals(View.VISIBLE, text("0 - Low")!!.visibility)
        click(text("2"), 2)

        assertEquals(listOf(TalsanoAnswer("numerical_scale", 103, null, "3"), TalsanoAnswer("numerical_scale", 202, null, "2")), answers)
    }

    @Test
    fun datePickedOnTheWheelsKeptWhenTheScreenIsRecreated() {
        open(SurveyQuestionSurveyPoint(1, "date", "When?", null, settings = SurveyPointDateSettings()))
        val expected = Calendar.getInstance()
        // Calendar.add on the month in January would also move the year back, which a single step
        // on the month wheel would not, so in January the month steps forward instead.
        val monthStep = if (expected.get(Calendar.MONTH) == 0) 1 else -1
        expected.add(Calendar.YEAR, -1)
        expected.add(Calendar.MONTH, monthStep)

        // Each wheel is scrolled by one item height: one row back on the year wheel, and one row
        // by monthStep on the month wheel.
        for ((wheel, step) in listOf(ViewIds.microDateYearWheel to -1, ViewIds.microDateMonthWheel to monthStep)) {
            val list = activity.findViewById<View>(wheel).findViewById<RecyclerView>(ViewIds.microWheelRecyclerView)
            list.smoothScrollBy(0, step * list.getChildAt(0).height)
            idle(0)
        }
        // Switching to landscape and recreating checks that the picked date outlives the activity.
        RuntimeEnvironment.setQualifiers("+land")
        screen.recreate()
        idle(0)
        click(text("Submit"), 1)

        // The answer is content only, formatted year-month-day.
        assertEquals(listOf(TalsanoAnswer("date", null, null, SimpleDateFormat("yyyy-MM-dd").format(expected.time))), answers)
    }

    @Test
    fun shapeRating() {
        open(point(1, "rating", 5))

        // Rating shapes are found by content description; "4" is the last of five answers and
        // sends id 104.
        click(find(activity.window.decorView) { it.contentDescription == "4" }, 1)

        assertEquals(listOf(TalsanoAnswer("rating", 104, null, "4")), answers)
    }
}
