/*
 * Turns a survey point and its answers into a TalsanoAnswer, choosing the shape from the point's
 * class and answer type: one chosen id, a set of ids, a scale or free-text value, or joined form
 * fields. The includeInputFields flag decides whether typed text, such as option content, text
 * answers and form fields, is included; without it that text is dropped or set to null.
 */
package persistence

import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.infrastructure.network.SurveyAnswer

object SurveyAnswerMapper {

    fun map(
        question: SurveyPoint,
        answers: List<SurveyAnswer>,
        includeInputFields: Boolean
    ): TalsanoAnswer {
        // Checks run top to bottom and the first match wins. A single-type or scale point with an
        // empty answer list falls through to the last branch, which keeps only the type.
        return when {
            shouldMapToSingle(question, answers) -> mapSingleAnswer(question, answers, includeInputFields)
            shouldMapToMultiple(question) -> mapMultipleAnswer(question, answers, includeInputFields)
            shouldMapToScale(question, answers) -> mapScaleAnswer(question, answers, includeInputFields)
            shouldMapToForm(question) -> mapFormAnswer(question, answers, includeInputFields)
            else -> TalsanoAnswer(
                type = question.answerType,
                id = null,
                ids = null,
                value = null,
            )
        }
    }

    private fun shouldMapToSingle(question: SurveyPoint, answers: List<SurveyAnswer>): Boolean {
        return answers.isNotEmpty() && question is SurveyQuestionSurveyPoint &&
                (question.answerType == "single" ||
                        question.answerType == "smiley_scale" ||
                        question.answerType == "csat" ||
                        question.answerType == "numerical_scale" ||
                        question.answerType == "rating")
    }

    private fun mapSingleAnswer(
        question: SurveyPoint,
        answers: List<SurveyAnswer>,
        shouldSendInputFields: Boolean
    ): TalsanoAnswer {
        // Only the first answer is used. For answer type single with input fields on, answer "Yes"
        // with content "late" becomes "Yes: late"; otherwise the plain answer text is sent.
        return TalsanoAnswer(
            type = question.answerType,
            id = answers.first().questionAnswerId,
            ids = null,
            value = if (question.answerType == "single" && shouldSendInputFields) formatAnswer(answers.first()) else answers.first().answer,
        )
    }

    /**
     * Unlike the single and scale checks, this needs no answers, so an unanswered multiple point
     * yields an empty id set and a null value.
     */
    private fun shouldMapToMultiple(question: SurveyPoint): Boolean {
        return question is SurveyQuestionSurveyPoint && question.answerType == "multiple"
    }

    private fun mapMultipleAnswer(
        question: SurveyPoint,
        answers: List<SurveyAnswer>,
        shouldSendInputFields: Boolean
    ): TalsanoAnswer {
        // Null ids are dropped and duplicate ids collapse in the set. Answers "A" and "B" give the
        // value "A | B", and an empty joined string becomes null.
        return TalsanoAnswer(
            type = question.answerType,
            id = null,
            ids = answers.mapNotNull { it.questionAnswerId }.toSet(),
            value = formatMultipleAnswers(answers, shouldSendInputFields).takeIf { it.isNotEmpty() },
        )
    }

    private fun shouldMapToScale(question: SurveyPoint, answers: List<SurveyAnswer>): Boolean {
        return answers.isNotEmpty() &&
                (question is SurveyNpsSurveyPoint || isFreeTextQuestion(question))
    }

    private fun mapScaleAnswer(
        question: SurveyPoint,
        answers: List<SurveyAnswer>,
        shouldSendInputFields: Boolean
    ): TalsanoAnswer {
        // Text answers are withheld unless input fields may be sent, while date and NPS points
        // always carry the first answer's text.
        val content = if (question is SurveyQuestionSurveyPoint &&
            question.answerType == "text" && !shouldSendInputFields
        ) {
            null
        } else {
            answers[0].answer
        }
        return TalsanoAnswer(
            type = question.answerType,
            id = null,
            ids = null,
            value = content,
        )
    }

    private fun shouldMapToForm(question: SurveyPoint): Boolean {
        return question is SurveyFormSurveyPoint
    }

    private fun mapFormAnswer(
        question: SurveyPoint,
        answers: List<SurveyAnswer>,
        shouldSendInputFields: Boolean
    ): TalsanoAnswer {
        // Null or blank contents are skipped. Fields of types age and city with contents 30 and
        // Paris give "age: 30 | city: Paris"; if no fields remain, the value is null.
        val content = if (shouldSendInputFields) {
            answers.filter { it.content.isNullOrBlank().not() }.joinToString(" | ") { answer -> "${answer.answerType}: ${answer.content}" }.takeIf { it.isNotEmpty() }
        } else {
            null
        }
        return TalsanoAnswer(
            type = question.answerType,
            id = null,
            ids = null,
            value = content,
        )
    }

    private fun isFreeTextQuestion(question: SurveyPoint): Boolean {
        if (question is SurveyQuestionSurveyPoint) {
            return question.answerType == "text" ||
                    question.answerType == "date"
        }
        return false
    }

    private fun formatMultipleAnswers(
        answers: List<SurveyAnswer>,
        shouldSendInputFields: Boolean
    ): String {
        // With input fields on, each part goes through formatAnswer; otherwise a null answer text
        // becomes an empty part.
        return answers.joinToString(" | ") { answer ->
            if (shouldSendInputFields) formatAnswer(answer) else answer.answer.orEmpty()
        }
    }

    /**
     * Appends ": content" only when content is non-null, so answer "Other" with content "tea"
     * gives "Other: tea".
     */
    private fun formatAnswer(answer: SurveyAnswer): String {
        val content = answer.content
        return "${answer.answer}" + if (content != null) ": $content" else ""
    }
}
