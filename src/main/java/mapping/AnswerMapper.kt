/*
 * Passes a question point's answer list through unchanged, handing back null as is when the point
 * holds no list.
 */
package mapping

import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint

object AnswerMapper {
    /**
     * The answers a question point offers, in the order received.
     */
    fun answersOf(point: SurveyQuestionSurveyPoint): List<QuestionPointAnswer>? = point.answers
}
