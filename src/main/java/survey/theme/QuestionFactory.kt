package survey.theme

import choice.ChoicePointFragmentBase
import choice.PointFragmentBase
import com.talsano.surveys.entities.models.SubmitValidationType
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.ColorScheme
import cta.CtaQuestionBase
import cta.FallbackQuestionBase
import date.DateQuestionFragmentBase
import form.FormQuestionBase
import nps.NpsColorSchemeBinderBase
import nps.NpsPointFragmentBase
import numerical.NumericalQuestionBase
import numerical.SimpleQuestionBase
import opentext.OpenTextQuestionBase
import survey.ui.SurveyQuestionBase
import question.BaseSchemeFragment
import question.BaseSchemeHolder
import textquestion.TextSurveyPointDisplayerBase
import app.survey.smiley.SurveyPointThemeBase
import app.survey.smiley.SurveyPointViewBase
import submit.SubmitFragmentBase
import submit.SurveyPointFragment

/**
 * Every return type is out-projected on ColorScheme. Callers can read the scheme type but cannot
 * pass in a specific scheme.
 */
internal interface QuestionFactory {
    /**
     * Each create method builds a new object per call, so results should not be shared between
     * survey points.
     */
    fun createNpsQuestion(surveyPoint: SurveyNpsSurveyPoint): NpsPointFragmentBase<out ColorScheme>

    fun createNpsColorBinder(surveyPoint: SurveyNpsSurveyPoint): NpsColorSchemeBinderBase<out ColorScheme>

    /**
     * submitMessage may be null. hideFooter is handed to the created question unchanged.
     */
    fun createCtaQuestion(
        surveyPoint: SurveyCtaSurveyPoint,
        submitMessage: String?,
        hideFooter: Boolean
    ): CtaQuestionBase<out ColorScheme>

    fun createChoiceQuestion(surveyPoint: SurveyQuestionSurveyPoint): ChoicePointFragmentBase<out ColorScheme>
    fun createPointQuestion(surveyPoint: SurveyQuestionSurveyPoint): PointFragmentBase<out ColorScheme>
    fun createRangeQuestion(surveyPoint: SurveyQuestionSurveyPoint): TextSurveyPointDisplayerBase<out ColorScheme>
    fun createSimpleQuestion(surveyPoint: SurveyQuestionSurveyPoint): SimpleQuestionBase<out ColorScheme>
    fun createDateQuestion(surveyPoint: SurveyQuestionSurveyPoint): DateQuestionFragmentBase<out ColorScheme>
    fun createMicroQuestion(surveyPoint: SurveyQuestionSurveyPoint): BaseSchemeFragment<out ColorScheme>
    fun createMicroNumericalQuestion(surveyPoint: SurveyQuestionSurveyPoint): NumericalQuestionBase<out ColorScheme>
    fun createSmileyColorBinder(surveyPoint: SurveyQuestionSurveyPoint): SurveyPointViewBase<out ColorScheme>
    fun createMicroColorSchemeHandler(surveyPoint: SurveyQuestionSurveyPoint): BaseSchemeHolder<out ColorScheme>
    fun createSmileyScaleQuestion(surveyPoint: SurveyQuestionSurveyPoint): SurveyPointThemeBase<out ColorScheme>
    /**
     * Takes no survey point. The submit screen is built from the text, a footer flag and an
     * optional validation type.
     */
    fun createSubmitQuestion(
        submitText: String,
        hideFooter: Boolean,
        validationType: SubmitValidationType?): SubmitFragmentBase<out ColorScheme>

    fun createFormQuestion(surveyPoint: SurveyFormSurveyPoint): FormQuestionBase<out ColorScheme>
    fun createOpenTextQuestion(surveyPoint: SurveyQuestionSurveyPoint): OpenTextQuestionBase<out ColorScheme>
    fun createPointAnswerQuestion(surveyPoint: SurveyQuestionSurveyPoint): SurveyQuestionBase<out ColorScheme>
    /**
     * Like createFallbackQuestion, this needs no survey point, so it can be built before any
     * question data exists.
     */
    fun createEmptyQuestion(): SurveyPointFragment<out ColorScheme>
    fun createFallbackQuestion(): FallbackQuestionBase<out ColorScheme>
}
