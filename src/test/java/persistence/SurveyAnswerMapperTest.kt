/*
 * Tests SurveyAnswerMapper.map, which turns a point and its answers into a TalsanoAnswer made of
 * the type, a single answer id, a set of answer ids and a text. The last argument decides whether
 * typed input is included. With it, comments, free text and form fields are kept. Without it, only
 * option labels and scale or date values remain.
 */
package persistence

import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import org.junit.Assert.assertEquals
import org.junit.Test

class SurveyAnswerMapperTest {
    /**
     * A question point of the given type, with id 1 and no texts.
     */
    private fun q(type: String) = SurveyQuestionSurveyPoint(1, type, null, null)
    private fun map(point: SurveyPoint, vararg answers: SurveyAnswer, fields: Boolean = true) =
        SurveyAnswerMapper.map(point, answers.toList(), fields)

    @Test
    fun choiceAnswersKeepTheirIdsAndAddCommentsOnlyWithInputFields() {
        // Single choice keeps the option id and appends the comment after a colon. For
        // smiley_scale the content is not appended.
        assertEquals(TalsanoAnswer("single", 5, null, "Other: late"), map(q("single"), SurveyAnswer(5, "Other", "late")))
        assertEquals(TalsanoAnswer("single", 5, null, "Other"), map(q("single"), SurveyAnswer(5, "Other", "late"), fields = false))
        assertEquals(TalsanoAnswer("smiley_scale", 3, null, "Good"), map(q("smiley_scale"), SurveyAnswer(3, "Good", "Good")))
        val multiple = arrayOf(SurveyAnswer(1, "A"), SurveyAnswer(2, "B", "x"))
        // Multiple choice puts the ids into a set and leaves the single id null. It joins the
        // labels with a bar, each followed by its own comment when input fields are kept.
        assertEquals(TalsanoAnswer("multiple", null, setOf(1L, 2L), "A | B: x"), map(q("multiple"), *multiple))
        assertEquals(TalsanoAnswer("multiple", null, setOf(1L, 2L), "A | B"), map(q("multiple"), *multiple, fields = false))
    }

    @Test
    fun scaleAndDateValuesPassButTextOnlyWithInputFields() {
        val nps = SurveyNpsSurveyPoint(1, "nps", null, null)
        // NPS scores and dates stay even without input fields, while free text is dropped in that
        // case.
        assertEquals(TalsanoAnswer("nps", null, null, "7"), map(nps, SurveyAnswer(7, "7", "7"), fields = false))
        assertEquals(TalsanoAnswer("date", null, null, "2024-05-01"), map(q("date"), SurveyAnswer(null, "2024-05-01"), fields = false))
        assertEquals(TalsanoAnswer("text", null, null, "hi"), map(q("text"), SurveyAnswer(null, "hi", "hi")))
        assertEquals(TalsanoAnswer("text", null, null, null), map(q("text"), SurveyAnswer(null, "hi", "hi"), fields = false))
    }

    @Test
    fun formJoinsFilledFieldsOnlyWithInputFields() {
        val form = SurveyFormSurveyPoint(1, "form", null, null)
        val fields = arrayOf(
            SurveyAnswer(content = "Ann", answerType = "text"), SurveyAnswer(content = " ", answerType = "phone"),
            SurveyAnswer(content = "a@b.io", answerType = "email")
        )
        assertEquals(TalsanoAnswer("form", null, null, "text: Ann | email: a@b.io"), map(form, *fields))
        assertEquals(TalsanoAnswer("form", null, null, null), map(form, *fields, fields = false))
    }

    @Test
    fun unansweredAndOtherPointsGiveAnEmptyAnswer() {
        // With no answers only the type is set. A cta point gives the same empty answer even when
        // it has an answer.
        assertEquals(TalsanoAnswer("single", null, null, null), map(q("single")))
        assertEquals(TalsanoAnswer("cta", null, null, null), map(SurveyCtaSurveyPoint(1, "cta", null, null), SurveyAnswer(1, "Go")))
    }
}
