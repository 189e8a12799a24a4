/*
 * Drives a smiley-scale survey point. It sets which parts of the display are hidden and builds the
 * content and submit views through questionFactory. When an answer arrives, it resolves the next
 * point from the point's smiley-scale logic. buildAnswer pairs the submitted answer with that next
 * id and this point's id.
 */
package app.survey.smiley

import android.content.Context
import app.survey.point.AnswerResult
import app.survey.point.DisplayConfiguration
import app.survey.point.DisplayEngine
import app.survey.point.PointDisplayer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.smileyScale.SurveyPointSmileyScaleSettings
import com.talsano.surveys.infrastructure.network.SurveyAnswer

class SmileyScalePoint(
    surveyPoint: SurveyQuestionSurveyPoint,
    displayEngine: DisplayEngine,
) : PointDisplayer<SurveyQuestionSurveyPoint>(surveyPoint, displayEngine) {
    private fun findNextPointId(answerId: Long?): Long? {
        // Without an answer id there is no branching target.
        if (answerId == null) return null

        // Throws ClassCastException if the settings are not the smiley scale kind.
        val settings = surveyPoint.settings as SurveyPointSmileyScaleSettings
        // Missing logic becomes empty instead of null before the resolver looks up the target.
        val logic = settings.logic.orEmpty()
        return displayEngine.logicResolver().findSingleTarget(answerId, logic)
    }

    /**
     * Only the scale and the previous and next buttons stay visible.
     */
    override fun createDisplayConfiguration(): DisplayConfiguration =
        DisplayConfiguration(
            hidePreviousButton = false,
            hideNextButton = false,
            hideAnswers = true,
            hideScale = false,
            hideMultiline = true,
            hideRating = true,
            hideUnscaledAnswers = true,
        )

    override fun buildAnswer(
        submitAnswer: SurveyAnswer?,
        contentAnswer: List<SurveyAnswer>?,
    ): AnswerResult {
        // submitAnswer must be non-null, otherwise this throws NullPointerException. contentAnswer
        // is not used.
        val nextPointId = findNextPointId(submitAnswer!!.questionAnswerId)
        return AnswerResult(submitAnswer, nextPointId, surveyPoint.id)
    }

    override fun createContent(): SurveyPointThemeBase<*> =
        questionFactory.createSmileyScaleQuestion(surveyPoint)

    /**
     * The submit area is the smiley color binder, and context is not used.
     */
    override fun createSubmitButton(context: Context): SurveyPointViewBase<*> =
        questionFactory.createSmileyColorBinder(surveyPoint)
}
