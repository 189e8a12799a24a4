/*
 * Each test builds a one-off survey from the points it passes to show(), displays it through the
 * component's controller and drives the resulting SurveyActivity by searching the whole view tree
 * by view type. Answers are checked two ways: the listener collects the answer objects the
 * dispatcher hands on, and responses() reads what the data store saved for a point. formFieldRules
 * calls FormFieldValidators directly, with no screen.
 */
package app.survey.point

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.screen.FormFieldValidators
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.SurveySettings
import com.talsano.surveys.entities.survey.Workspace
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.questions.form.SurveyFormField
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.text.SurveyPointTextSettings
import com.talsano.surveys.entities.survey.surveyLogic.SurveyLogicOperator
import com.talsano.surveys.entities.survey.surveyLogic.text.SurveyLogicTextCondition
import com.talsano.surveys.entities.survey.surveyLogic.text.SurveyPointTextLogic
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.entities.survey.theme.SurveyTheme
import com.talsano.surveys.entities.survey.theme.SurveyThemeSettings
import com.talsano.surveys.entities.survey.theme.ThemeType
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import persistence.SurveyCompletedEvent
import persistence.SurveyListener
import persistence.TalsanoAnswer
import persistence.TalsanoComponent
import resources.R

// Text (open text), call to action, form with its field rules, fallback and submit screens.
@RunWith(RobolectricTestRunner::class)
class TextCtaFormScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private val component = TalsanoComponent(app, false)
    private val answers = mutableListOf<TalsanoAnswer>()
    /**
     * Set by the completed callback; tests poll on it because completion arrives after the click.
     */
    private var completed = false
    /**
     * Assigned by show(), so every test that touches views must call show() first.
     */
    private lateinit var activity: SurveyActivity

    /**
     * The listener is registered before display() so no answer or completion is missed.
     */
    private fun show(vararg points: SurveyPoint) {
        val theme = SurveyTheme(ThemeType.MICRO, SurveyThemeSettings(MicroColorScheme(Color.WHITE, Color.BLACK, Color.BLUE)))
        val survey = Survey("s1", "Survey", "en", SurveySettings(), theme, points.toList(), emptyList())
        component.dataStore.saveWorkspace(Workspace(listOf(survey), emptyList(), "p/{survey_id}/{response_uuid}"))
        component.dispatcher.addListener(object : SurveyListener() {
            override fun onAnswerReceived(surveyId: String, questionId: Long, answer: TalsanoAnswer) { answers += answer }
            override fun onCompletedEvent(event: SurveyCompletedEvent) { completed = true }
        })
        component.surveyController.display(survey)
        activity = Robolectric.buildActivity(SurveyActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
    }

    /**
     * With the default condition it idles the looper once and returns; given a condition it polls
     * up to 200 times with 10 ms sleeps and returns quietly on timeout.
     */
    private fun idle(until: () -> Boolean = { true }) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }

    /**
     * Pre-order list of the view and all its descendants, so results follow layout order.
     */
    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Reified so the type check in filterIsInstance works at run time; the form test's
     * destructuring relies on this tree order.
     */
    private inline fun <reified T : View> views(): List<T> = all(activity.window.decorView).filterIsInstance<T>()

    private fun title() = activity.findViewById<TextView>(R.id.microSurveyTitle).text.toString()

    private fun click(text: String) {
        // single() fails unless exactly one shown button has this text; isShown drops buttons that
        // are in the tree but not visible.
        views<Button>().single { it.text.toString() == text && it.isShown }.performClick()
        idle()
    }

    private fun responses(pointId: Long): List<SurveyAnswer> {
        // Saving is not immediate after a submit, so this waits for the stored point; if it never
        // appears the !! throws.
        idle { component.dataStore.getAnsweredPoint(pointId) != null }
        return component.dataStore.getAnsweredPoint(pointId)!!.responses
    }

    @Test
    fun textPointHandsOnTypedTextAndFollowsTextLogic() {
        // Jumps from point 1 to point 3 when the answer contains "app".
        val logic = SurveyPointTextLogic(1, 3, SurveyLogicTextCondition.ANSWER_CONTAINS, SurveyLogicOperator.OR, listOf("app"))
        show(
            SurveyQuestionSurveyPoint(1, "text", "Why?", null, settings = SurveyPointTextSettings(listOf(logic))),
            SurveyCtaSurveyPoint(2, "cta", "Second", null),
            SurveyCtaSurveyPoint(3, "cta", "Third", null),
        )
        // "Great App" matches "app" only when case is ignored, and the test expects the jump to
        // point 3.
        views<EditText>().single().setText("Great App")
        click("Submit")
        idle { title() != "Why?" }

        assertEquals("Third", title())
        // The typed text is stored both as the answer and as the content.
        assertEquals(listOf("Great App" to "Great App"), responses(1).map { it.answer to it.content })
    }

    @Test
    fun ctaPointShowsItsButtonAndMovesOnWithOneEmptyAnswer() {
        show(SurveyCtaSurveyPoint(1, "cta", "Try it", "New feature"))
        assertEquals("Try it", title())
        // A call-to-action point shows no text field.
        assertTrue(views<EditText>().isEmpty())

        click("Submit")
        idle { completed }

        // One answer of type "cta" with every other part null; as the only point, it also
        // completes the survey.
        assertEquals(listOf(TalsanoAnswer("cta", null, null, null)), answers)
        assertTrue(completed)
    }

    @Test
    fun unknownPointShowsFallbackWithSubmitAndSendsOneEmptyAnswer() {
        // A type the screens do not handle gets the fallback screen, which still offers Submit.
        show(SurveyQuestionSurveyPoint(1, "unknown", "Odd", null))

        click("Submit")
        idle { completed }

        val response = responses(1).single()
        // The fallback stores a response with no answer id, answer or content, marked finished.
        assertEquals(listOf(null, null, null), listOf(response.questionAnswerId, response.answer, response.content))
        assertEquals(true, response.finished)
        assertEquals(listOf(TalsanoAnswer("unknown", null, null, null)), answers)
    }

    @Test
    fun formRefusesEmptyRequiredFieldAndBadEmailThenAccepts() {
        show(
            SurveyFormSurveyPoint(
                1, "form", "Contact", null,
                listOf(
                    SurveyFormField(11, "text", "Name", true),
                    SurveyFormField(12, "email", null, true),
                    SurveyFormField(13, "confirmation", "I accept", true),
                    SurveyFormField(14, "security_info", "Data stay safe"),
                    SurveyFormField(15, "text", "Company"),
                )
            )
        )
        // Only Name, Email and Company are text fields; the confirmation is a CheckBox and the
        // security info is not an EditText, so destructuring takes them in this order.
        val (name, email, company) = views<EditText>()
        // Required fields get " *"; the email field has no label, so its hint comes from its type.
        assertEquals(listOf("Name *", "Email *", "Company"), listOf(name, email, company).map { it.hint.toString() })
        assertTrue(activity.findViewById<View>(R.id.microFormRequiredNote).isShown)

        // With nothing filled in, the empty required Name gets the required error.
        click("Submit")
        assertEquals("This field is required", name.error)
        name.setText("Ann")
        // "ann@" is rejected by the email check once Name is filled and the box ticked; the screen
        // stays on "Contact" and nothing is sent.
        email.setText("ann@")
        views<CheckBox>().single().isChecked = true
        click("Submit")
        assertNull(name.error)
        assertEquals("Please check this value", email.error)
        assertEquals("Contact", title())
        assertTrue(answers.isEmpty())

        email.setText("ann@example.com")
        click("Submit")

        // One response per field in field order: the ticked box as "true", the security info with
        // no content, and the empty optional Company as an empty string.
        assertEquals(
            listOf(Triple(11L, "text", "Ann"), Triple(12L, "email", "ann@example.com"), Triple(13L, "confirmation", "true"), Triple(14L, "security_info", null), Triple(15L, "text", "")),
            responses(1).map { Triple(it.questionAnswerId, it.answerType, it.content) }
        )
    }

    @Test
    fun formFieldRules() {
        val onlyConsent = SurveyFormSurveyPoint(1, "form", null, null, listOf(SurveyFormField(1, "confirmation", null, true), SurveyFormField(2, "security_info", null, true)))
        // Required confirmation and security_info fields alone do not count as required fields,
        // and a form with no fields has none.
        assertFalse(FormFieldValidators.hasRequiredFields(onlyConsent))
        assertFalse(FormFieldValidators.hasRequiredFields(SurveyFormSurveyPoint(1, "form", null, null)))
        // The type label is empty without a context; with one, only "confirmation" of these types
        // gets a label.
        assertEquals(listOf("", "I agree", ""), listOf(FormFieldValidators.getTypeLabel(null, "email"), FormFieldValidators.getTypeLabel(app, "confirmation"), FormFieldValidators.getTypeLabel(app, "text")))
        // For a text field the checked predicate passes even when unchecked, the confirmation
        // validator accepts an empty value, and a value of blanks counts as no value.
        assertTrue(FormFieldValidators.getCheckedPredicate("text")(false))
        assertTrue(FormFieldValidators.getValidator("confirmation")(""))
        assertFalse(FormFieldValidators.getValuePredicate("text")("  "))
    }
}
