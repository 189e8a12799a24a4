/*
 * Helpers for point answers. They index answers by their possible-answer text and turn a chosen
 * answer into a SurveyAnswer that is passed to a SubmitListener.
 */
package app.survey.smiley

import app.survey.point.SubmitListener
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.infrastructure.network.SurveyAnswer

object AnswerUtils {
    @JvmStatic
    fun mapByPossibleAnswer(answers: List<QuestionPointAnswer>): Map<String, QuestionPointAnswer> {
        val map = HashMap<String, QuestionPointAnswer>(answers.size)
        for (answer in answers) {
            val possibleAnswer: String = answer.possibleAnswer
            // If two answers share the same possibleAnswer text, the later one replaces the
            // earlier, so the map can hold fewer entries than the list.
            map[possibleAnswer] = answer
        }
        return map
    }

    @JvmStatic
    fun hasThreeOptions(size: Int): Boolean = size == 3

    @JvmStatic
    fun submitAnswer(
        questionPointAnswer: QuestionPointAnswer,
        submitListener: SubmitListener,
    ) {
        val answer = SurveyAnswer()
        answer.questionAnswerId = questionPointAnswer.id
        val possibleAnswer = questionPointAnswer.possibleAnswer
        // The same possible-answer text fills both the content and answer fields.
        answer.content = possibleAnswer
        answer.answer = possibleAnswer
        submitListener.onSubmit(answer)
    }
}
