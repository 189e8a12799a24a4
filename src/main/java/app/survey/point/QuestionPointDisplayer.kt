/*
 * Gives every point type a PointDisplayer, mostly the generic QuestionPointDisplayer set up with
 * three lambdas that run on the engine's factory or logic finder. One lambda builds the content
 * fragment, one the optional submit button, and one picks the next point id from the answers.
 * createDisplayer chooses by point class and, for question points, by the answerType string. The
 * types single, smiley_scale and text have displayer classes of their own. Any unknown class or
 * string gets the fallback question, with the default button and no logic. DisplayEngine.showPoint
 * calls it when a point has no displayer yet.
 */
package app.survey.point

import android.content.Context
import app.survey.smiley.SmileyScalePoint
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.date.SurveyPointDateSettings
import com.talsano.surveys.entities.survey.questions.question.multiple.SurveyPointMultipleSettings
import com.talsano.surveys.entities.survey.questions.question.rating.numerical.SurveyPointNumericalSettings
import com.talsano.surveys.entities.survey.questions.question.single.SurveyPointSingleSettings
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import common.AnswerPair
import survey.theme.QuestionFactory
import survey.ui.SinglePointQuestion
import surveys.logic.LogicTargetFinder
import textquestion.TextSurveyPointDisplayer

/**
 * Displayer of a point type with no displayer class of its own: content and submit button come
 * from the factory (the default submit button when submit is null), the next point from the
 * logic applied to the answers. A point answered with nothing gets one empty answer.
 */
internal class QuestionPointDisplayer<P : SurveyPoint>(
    surveyPoint: P,
    displayEngine: DisplayEngine,
    private val content: QuestionFactory.(P) -> BaseSurveyPointDisplayer<*>,
    private val submit: (QuestionFactory.(P, String) -> BaseSurveyPointDisplayer<*>)? = null,
    private val nextPointId: LogicTargetFinder.(P, List<SurveyAnswer>) -> Long? = { _, _ -> null },
) : PointDisplayer<P>(surveyPoint, displayEngine) {

    // The flags are positional. The previous button is shown; the next button, answers, scale and
    // multiline are hidden; rating and unscaled answers are shown; packing stays false.
    override fun createDisplayConfiguration() = DisplayConfiguration(false, true, true, true, true, false, false)

    override fun buildAnswer(submitAnswer: SurveyAnswer?, contentAnswer: List<SurveyAnswer>?): AnswerResult {
        // A submit answer wins over the content's answers. Otherwise the content list is used, and
        // an empty or null list becomes a single blank SurveyAnswer, so at least one answer always
        // goes on.
        val answers = submitAnswer?.let(::listOf) ?: contentAnswer.orEmpty().ifEmpty { listOf(SurveyAnswer()) }
        // The logic lambda runs on the engine's LogicTargetFinder. The default lambda returns
        // null, so onAnswered moves to the next point in order.
        return AnswerResult(answers, displayEngine.logicResolver().nextPointId(surveyPoint, answers), surveyPoint.id)
    }

    // The content lambda runs with the factory as receiver and this point as argument.
    override fun createContent() = questionFactory.content(surveyPoint)

    override fun createSubmitButton(context: Context): BaseSurveyPointDisplayer<*> {
        // Without a submit lambda, the base class's default button is used.
        val submit = submit ?: return super.createSubmitButton(context)
        // The lambda gets the same submit text that the default button shows.
        return questionFactory.submit(surveyPoint, getSubmitTextForQuestion(context))
    }
}

/**
 * Used by the NPS, csat and numerical-scale logic. An empty list, or a first answer without an id,
 * gives null and so no logic target.
 */
private fun List<SurveyAnswer>.firstId(): Long? = firstOrNull()?.questionAnswerId

/**
 * The displayer of each point type.
 */
internal fun DisplayEngine.createDisplayer(point: SurveyPoint): PointDisplayer<*> = when (point) {
    is SurveyNpsSurveyPoint -> QuestionPointDisplayer(point, this, { createNpsQuestion(it) }, { p, _ -> createNpsColorBinder(p) }) { p, answers ->
        answers.firstId()?.let { findRangeTarget(it, p.settings?.logic.orEmpty()) }
    }
    is SurveyCtaSurveyPoint -> QuestionPointDisplayer(point, this, { createFallbackQuestion() }, { p, text -> createCtaQuestion(p, text, isPoweredByHidden) })
    is SurveyFormSurveyPoint -> QuestionPointDisplayer(point, this, { createFormQuestion(it) }) { p, answers ->
        findFormTarget(answers.mapNotNull { a -> a.questionAnswerId?.let { AnswerPair(it, a.content.orEmpty()) } }, p.logic.orEmpty())
    }
    is SurveyQuestionSurveyPoint -> when (point.answerType) {
        "single" -> SinglePointQuestion(point, this)
        "smiley_scale" -> SmileyScalePoint(point, this)
        "text" -> TextSurveyPointDisplayer(point, this)
        "csat" -> QuestionPointDisplayer(point, this, { survey.pointui.SurveyPointFragment.newInstance(it) }, { p, _ -> createChoiceQuestion(p) }) { p, answers ->
            answers.firstId()?.let { findSingleTarget(it, (p.settings as? SurveyPointSingleSettings)?.logic.orEmpty()) }
        }
        "multiple" -> QuestionPointDisplayer(point, this, { createPointQuestion(it) }) { p, answers ->
            findMultipleTarget(answers.mapNotNull { it.questionAnswerId }, (p.settings as? SurveyPointMultipleSettings)?.logic.orEmpty())
        }
        "numerical_scale" -> QuestionPointDisplayer(point, this, { createMicroNumericalQuestion(it) }, { p, _ -> createSimpleQuestion(p) }) { p, answers ->
            answers.firstId()?.let { findRangeTarget(it, (p.settings as? SurveyPointNumericalSettings)?.logic.orEmpty()) }
        }
        "date" -> QuestionPointDisplayer(point, this, { createDateQuestion(it) }) { p, answers ->
            findDateTarget(answers.firstOrNull()?.answer, (p.settings as? SurveyPointDateSettings)?.logic.orEmpty())
        }
        "rating" -> QuestionPointDisplayer(point, this, { createMicroQuestion(it) }, { p, _ -> createMicroColorSchemeHandler(p) })
        else -> QuestionPointDisplayer(point, this, { createFallbackQuestion() })
    }
    else -> QuestionPointDisplayer(point, this, { createFallbackQuestion() })
}
