/*
 * Declares the creators of survey question objects, one per kind of question. Each returns an
 * object typed by an out-projected ColorScheme, so callers can read its scheme type but cannot
 * pass one in. Most creators take the survey point of their kind, while the submit, empty and
 * fallback creators take none. In SurveyThemeQuestionFactory every method picks its result from a
 * theme set beforehand, so these calls depend on setTheme having been called first.
 */
package survey.theme

import app.survey.point.BaseSurveyPointDisplayer
import app.survey.point.BaseSurveyPointView
import app.survey.point.SurveyPointFragment
import com.talsano.surveys.entities.models.SubmitValidationType
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.ColorScheme
import survey.ui.SurveyQuestionBase
import textquestion.TextSurveyPointDisplayerBase
import app.survey.smiley.SurveyPointThemeBase
import app.survey.smiley.SurveyPointViewBase

internal interface QuestionFactory {
    fun createNpsQuestion(surveyPoint: SurveyNpsSurveyPoint): BaseSurveyPointDisplayer<out ColorScheme>

    /**
     * Takes the same NPS point as createNpsQuestion, but SurveyThemeQuestionFactory builds the
     * binder without it.
     */
    fun createNpsColorBinder(surveyPoint: SurveyNpsSurveyPoint): BaseSurveyPointDisplayer<out ColorScheme>

    /**
     * submitMessage may be null; SurveyThemeQuestionFactory passes it and hideFooter unchanged to
     * the created question.
     */
    fun createCtaQuestion(
        surveyPoint: SurveyCtaSurveyPoint,
        submitMessage: String?,
        hideFooter: Boolean
    ): BaseSurveyPointDisplayer<out ColorScheme>

    fun createChoiceQuestion(surveyPoint: SurveyQuestionSurveyPoint): BaseSurveyPointDisplayer<out ColorScheme>
    fun createPointQuestion(surveyPoint: SurveyQuestionSurveyPoint): BaseSurveyPointDisplayer<out ColorScheme>
    /**
     * Unlike its neighbours, returns a TextSurveyPointDisplayerBase rather than a
     * BaseSurveyPointDisplayer.
     */
    fun createRangeQuestion(surveyPoint: SurveyQuestionSurveyPoint): TextSurveyPointDisplayerBase<out ColorScheme>
    fun createSimpleQuestion(surveyPoint: SurveyQuestionSurveyPoint): BaseSurveyPointDisplayer<out ColorScheme>
    fun createDateQuestion(surveyPoint: SurveyQuestionSurveyPoint): BaseSurveyPointDisplayer<out ColorScheme>
    fun createMicroQuestion(surveyPoint: SurveyQuestionSurveyPoint): BaseSurveyPointDisplayer<out ColorScheme>
    fun createMicroNumericalQuestion(surveyPoint: SurveyQuestionSurveyPoint): BaseSurveyPointDisplayer<out ColorScheme>
    fun createSmileyColorBinder(surveyPoint: SurveyQuestionSurveyPoint): SurveyPointViewBase<out ColorScheme>
    fun createMicroColorSchemeHandler(surveyPoint: SurveyQuestionSurveyPoint): BaseSurveyPointView<out ColorScheme>
    fun createSmileyScaleQuestion(surveyPoint: SurveyQuestionSurveyPoint): SurveyPointThemeBase<out ColorScheme>
    /**
     * Needs no survey point; the text, the footer flag and the nullable validation type fully
     * describe the submit step.
     */
    fun createSubmitQuestion(
        submitText: String,
        hideFooter: Boolean,
        validationType: SubmitValidationType?): BaseSurveyPointDisplayer<out ColorScheme>

    fun createFormQuestion(surveyPoint: SurveyFormSurveyPoint): BaseSurveyPointDisplayer<out ColorScheme>
    fun createOpenTextQuestion(surveyPoint: SurveyQuestionSurveyPoint): BaseSurveyPointDisplayer<out ColorScheme>
    fun createPointAnswerQuestion(surveyPoint: SurveyQuestionSurveyPoint): SurveyQuestionBase<out ColorScheme>
    /**
     * This method and createFallbackQuestion take no input, so their results do not depend on any
     * survey point.
     */
    fun createEmptyQuestion(): SurveyPointFragment<out ColorScheme>
    fun createFallbackQuestion(): BaseSurveyPointDisplayer<out ColorScheme>
}
