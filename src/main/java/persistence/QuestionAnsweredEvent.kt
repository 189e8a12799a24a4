/*
 * Carries one answered question with its survey, visitor and response identifiers and the given
 * answer.
 */
package persistence

data class QuestionAnsweredEvent(
    val responseUuid: String,
    val visitorUuid: String,
    val surveyId: String,
    val surveyName: String,
    val questionId: Long,
    val questionText: String,
    val answer: TalsanoAnswer,
    val panelAnswerUrl: String
)
