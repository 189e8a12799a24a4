/*
 * Handles a text question point. It supplies a fixed display configuration, gets its content from
 * questionFactory, and builds an answer result whose branching target comes from matching the
 * typed text against the point's logic rules.
 */
package textquestion

import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.text.SurveyPointTextSettings
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import app.survey.point.AnswerResult
import app.survey.point.DisplayConfiguration
import app.survey.point.DisplayEngine
import app.survey.point.PointDisplayer

internal class TextSurveyPointDisplayer(surveyPoint: SurveyQuestionSurveyPoint, displayEngine: DisplayEngine) : PointDisplayer<SurveyQuestionSurveyPoint>(surveyPoint, displayEngine) {

    override fun createDisplayConfiguration(): DisplayConfiguration {
        return DisplayConfiguration(false, true, true, true, true, false, true)
    }

    override fun buildAnswer(submitAnswer: SurveyAnswer?, contentAnswer: List<SurveyAnswer>?): AnswerResult {
        // Only the first answer's content is matched, and a null or empty list gives null text.
        val textAnswer = contentAnswer?.firstOrNull()?.content
        // Settings of any other type throw ClassCastException, and missing logic becomes an empty
        // rule list.
        val logic = (surveyPoint.settings as SurveyPointTextSettings).logic ?: emptyList()
        val branchingId = displayEngine.logicResolver().findTextTarget(textAnswer, logic)
        // contentAnswer must be non-null here, or the !! throws NullPointerException.
        return AnswerResult(contentAnswer!!, branchingId, surveyPoint.id)
    }

    override fun createContent(): TextSurveyPointDisplayerBase<*> {
        return questionFactory.createRangeQuestion(surveyPoint)
    }
}
