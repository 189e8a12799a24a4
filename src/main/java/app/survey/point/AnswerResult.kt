/*
 * Carries one point's answers to DisplayEngine.onAnswered, which looks the point up by pointId and
 * follows nextPointId when it is set.
 */
package app.survey.point

import com.talsano.surveys.infrastructure.network.SurveyAnswer

/**
 * The answers given to the point pointId, and the point the logic leads to (null: the next one).
 */
class AnswerResult(val answers: List<SurveyAnswer>, val nextPointId: Long?, val pointId: Long) {
    constructor(answer: SurveyAnswer, nextPointId: Long?, pointId: Long) : this(listOf(answer), nextPointId, pointId)
}
