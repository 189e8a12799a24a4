/*
 * Shows a single-choice survey question. The question factory builds the answer content and a
 * hidden-validation submit control. The chosen answer becomes an AnswerResult, and the display
 * engine's logic resolver supplies the id of the next point.
 */
package survey.ui

import android.content.Context
import app.survey.point.AnswerResult
import app.survey.point.BaseSurveyPointDisplayer
import app.survey.point.DisplayConfiguration
import app.survey.point.DisplayEngine
import app.survey.point.PointDisplayer
import com.talsano.surveys.entities.models.SubmitValidationType
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.single.SurveyPointSingleSettings
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer

class SinglePointQuestion(surveyPoint: SurveyQuestionSurveyPoint, displayEngine: DisplayEngine) :
    PointDisplayer<SurveyQuestionSurveyPoint>(surveyPoint, displayEngine) {
    override fun createDisplayConfiguration() =
        DisplayConfiguration(
            false, true, true,
            true, true, false, false
        )

    override fun buildAnswer(submitAnswer: SurveyAnswer?, contentAnswer: List<SurveyAnswer>?): AnswerResult {
        // contentAnswer must not be null here; a null list throws NullPointerException before any
        // result is built.
        return AnswerResult(contentAnswer!!, resolveNextId(contentAnswer), surveyPoint.id)
    }

    private fun resolveNextId(contentAnswer: List<SurveyAnswer>): Long? {
        // Only the first answer's id drives branching, so an empty list or a null id gives a null
        // next id.
        val answerId = contentAnswer.firstOrNull()?.questionAnswerId
            ?: return null
        // settings must be SurveyPointSingleSettings or the cast throws; missing logic is treated
        // as an empty list of rules.
        val logic = (surveyPoint.settings as SurveyPointSingleSettings).logic
            ?: emptyList()
        return displayEngine.logicResolver().findSingleTarget(answerId, logic)
    }

    override fun createContent(): SurveyQuestionBase<*> {
        return questionFactory.createPointAnswerQuestion(surveyPoint)
    }

    override fun createSubmitButton(context: Context): BaseSurveyPointDisplayer<out ColorScheme> {
        val submitText = getSubmitTextForQuestion(context)
        return questionFactory.createSubmitQuestion(
            submitText,
            displayEngine.isPoweredByHidden,
            SubmitValidationType.HIDDEN
        )
    }
}
