/*
 * Builds question objects for the theme it was last given, using one mutable field to carry that
 * theme from setTheme to every create method. Each create method branches on the field: MICRO
 * yields a concrete fragment or binder, and any other value, including null, throws
 * IllegalArgumentException. A caller must therefore call setTheme(ThemeType.MICRO) before creating
 * questions. After resetTheme, every create call throws until a theme is set again. Most MICRO
 * branches pass the survey point to a Factory.newInstance call, while a few construct their object
 * with no arguments.
 */
package survey.theme

import app.survey.point.BaseSurveyPointDisplayer
import app.survey.point.BaseSurveyPointView
import app.survey.point.SurveyPointFragment
import choicemicro.MicroPointFragment
import survey.pointui.NoOpPointFragment
import com.talsano.surveys.entities.models.SubmitValidationType
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.questions.form.SurveyFormSurveyPoint
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.entities.survey.theme.ThemeType
import cta.MicroCtaQuestion
import cta.MicroFallbackQuestion
import app.survey.question.DateQuestionFragment
import formmicro.FormQuestionFragment
import survey.nps.view.NpsColorSchemeBinder
import survey.nps.view.NpsPointFragment
import opentextmicro.MicroOpenTextQuestion
import survey.ui.SurveyQuestionBase
import app.survey.points.PointAnswerFragment
import shape.MicroShapeFragment
import shape.MicroShapePlaceholderFragment
import textquestion.TextSurveyPointDisplayerBase
import rangemicro.RangeQuestionFragment
import app.survey.smiley.SurveyPointThemeBase
import app.survey.smiley.SurveyPointViewBase
import app.survey.ui.MicroColorSchemeBinder
import app.survey.ui.SmileyScalePointFragment
import submit.MicroSubmitFragment
import app.survey.point.MicroSurveyPointFragment
import com.talsano.surveys.presentation.question.numerical.micro.MicroNumericalFragment

internal class SurveyThemeQuestionFactory : SurveyPointFactory {
    /**
     * Starts null, so a fresh factory rejects every create call until setTheme is called.
     */
    private var currentTheme: ThemeType? = null

    /**
     * Clears the theme, which returns the factory to its starting state, where every create call
     * throws.
     */
    override fun resetTheme() {
        currentTheme = null
    }

    /**
     * Replaces any earlier theme without checking it, so a theme the create methods do not support
     * only fails later, at creation.
     */
    override fun setTheme(themeType: ThemeType) {
        currentTheme = themeType
    }

    override fun createEmptyQuestion(): SurveyPointFragment<out ColorScheme> {
        // Example: after setTheme(ThemeType.MICRO) this returns a new MicroSurveyPointFragment;
        // after resetTheme it throws IllegalArgumentException whose message ends in "current
        // theme: null", since the template prints the null value.
        return when (currentTheme) {
            ThemeType.MICRO -> MicroSurveyPointFragment()
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }
    }

    /**
     * Takes no arguments, so under MICRO each call returns a new MicroFallbackQuestion built from
     * no question data.
     */
    override fun createFallbackQuestion(): BaseSurveyPointDisplayer<out ColorScheme> {
        return when (currentTheme) {
            ThemeType.MICRO -> MicroFallbackQuestion()
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }
    }

    /**
     * The NPS point goes to NpsPointFragment's factory; every other theme ends in the shared else
     * branch.
     */
    override fun createNpsQuestion(surveyPoint: SurveyNpsSurveyPoint): BaseSurveyPointDisplayer<out ColorScheme> {
        return when (currentTheme) {
            ThemeType.MICRO -> NpsPointFragment.NpsPointFragmentFactory.newInstance(surveyPoint)
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }
    }

    /**
     * The point is accepted but not passed on: the MICRO branch builds NpsColorSchemeBinder with
     * no arguments.
     */
    override fun createNpsColorBinder(surveyPoint: SurveyNpsSurveyPoint): BaseSurveyPointDisplayer<out ColorScheme> {
        return when (currentTheme) {
            ThemeType.MICRO -> NpsColorSchemeBinder()
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }
    }

    /**
     * All three arguments reach MicroCtaQuestion's factory in the same order, so a null
     * submitMessage stays null.
     */
    override fun createCtaQuestion(
        surveyPoint: SurveyCtaSurveyPoint,
        submitMessage: String?,
        hideFooter: Boolean
    ): BaseSurveyPointDisplayer<out ColorScheme> {
        return when (currentTheme) {
            ThemeType.MICRO -> MicroCtaQuestion.Factory.newInstance(
                surveyPoint,
                submitMessage,
                hideFooter
            )
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }
    }

    /**
     * Under MICRO this returns the same NoOpPointFragment type as createSimpleQuestion, also built
     * with no arguments, so choice and simple questions get identical objects.
     */
    override fun createChoiceQuestion(surveyPoint: SurveyQuestionSurveyPoint): BaseSurveyPointDisplayer<out ColorScheme> {
        return when (currentTheme) {
            ThemeType.MICRO -> NoOpPointFragment()
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }
    }

    /**
     * The MICRO result comes from MicroPointFragment's factory, which is given the whole survey
     * point.
     */
    override fun createPointQuestion(surveyPoint: SurveyQuestionSurveyPoint): BaseSurveyPointDisplayer<out ColorScheme> {
        return when (currentTheme) {
            ThemeType.MICRO -> MicroPointFragment.Factory.newInstance(surveyPoint)
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }
    }

    /**
     * The declared return type is TextSurveyPointDisplayerBase, so RangeQuestionFragment's factory
     * result has to fit that type.
     */
    override fun createRangeQuestion(surveyPoint: SurveyQuestionSurveyPoint): TextSurveyPointDisplayerBase<out ColorScheme> {
        return when (currentTheme) {
            ThemeType.MICRO -> RangeQuestionFragment.Factory.newInstance(surveyPoint)
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }
    }

    override fun createSimpleQuestion(surveyPoint: SurveyQuestionSurveyPoint): BaseSurveyPointDisplayer<out ColorScheme> {
        return when (currentTheme) {
            // Constructed without the survey point.
            ThemeType.MICRO -> NoOpPointFragment()
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }
    }

    override fun createDateQuestion(surveyPoint: SurveyQuestionSurveyPoint): BaseSurveyPointDisplayer<out ColorScheme> {
        return when (currentTheme) {
            ThemeType.MICRO -> DateQuestionFragment.FragmentFactory.newInstance(surveyPoint)
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }
    }

    override fun createMicroQuestion(surveyPoint: SurveyQuestionSurveyPoint): BaseSurveyPointDisplayer<out ColorScheme> {
        return when (currentTheme) {
            ThemeType.MICRO -> MicroShapeFragment.Factory.newInstance(surveyPoint)
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }
    }

    override fun createMicroNumericalQuestion(surveyPoint: SurveyQuestionSurveyPoint): BaseSurveyPointDisplayer<out ColorScheme> {
        return when (currentTheme) {
            ThemeType.MICRO -> MicroNumericalFragment.Factory.newInstance(surveyPoint)
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }
    }

    /**
     * Ignores the point and returns a new MicroColorSchemeBinder, typed as a SurveyPointViewBase.
     */
    override fun createSmileyColorBinder(surveyPoint: SurveyQuestionSurveyPoint): SurveyPointViewBase<out ColorScheme> {
        return when (currentTheme) {
            ThemeType.MICRO -> MicroColorSchemeBinder()
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }
    }

    /**
     * Also ignores the point; the MICRO result is a MicroShapePlaceholderFragment built with no
     * arguments.
     */
    override fun createMicroColorSchemeHandler(surveyPoint: SurveyQuestionSurveyPoint): BaseSurveyPointView<out ColorScheme> {
        return when (currentTheme) {
            ThemeType.MICRO -> MicroShapePlaceholderFragment()
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }
    }

    /**
     * The smiley scale fragment comes from its factory with the point; its declared type is
     * SurveyPointThemeBase, not the SurveyPointViewBase of the smiley color binder.
     */
    override fun createSmileyScaleQuestion(surveyPoint: SurveyQuestionSurveyPoint): SurveyPointThemeBase<out ColorScheme> {
        return when (currentTheme) {
            ThemeType.MICRO -> SmileyScalePointFragment.Factory.newInstance(surveyPoint)
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }
    }

    /**
     * No survey point is involved; the text, the footer flag and the possibly null validation type
     * go straight to MicroSubmitFragment's factory.
     */
    override fun createSubmitQuestion(
        submitText: String,
        hideFooter: Boolean,
        validationType: SubmitValidationType?
    ): BaseSurveyPointDisplayer<out ColorScheme> {
        return when (currentTheme) {
            ThemeType.MICRO -> MicroSubmitFragment.Factory.newInstance(
                submitText,
                hideFooter,
                validationType
            )
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }
    }

    /**
     * This is the only creator that takes a SurveyFormSurveyPoint, which it hands to
     * FormQuestionFragment's factory.
     */
    override fun createFormQuestion(surveyPoint: SurveyFormSurveyPoint): BaseSurveyPointDisplayer<out ColorScheme> {
        return when (currentTheme) {
            ThemeType.MICRO -> FormQuestionFragment.Factory.newInstance(surveyPoint)
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }
    }

    override fun createOpenTextQuestion(surveyPoint: SurveyQuestionSurveyPoint): BaseSurveyPointDisplayer<out ColorScheme> {
        return when (currentTheme) {
            ThemeType.MICRO -> MicroOpenTextQuestion.Factory.newInstance(surveyPoint)
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }
    }

    /**
     * Returns a SurveyQuestionBase rather than a displayer; like the others, it throws for any
     * theme but MICRO.
     */
    override fun createPointAnswerQuestion(surveyPoint: SurveyQuestionSurveyPoint): SurveyQuestionBase<out ColorScheme> {
        return when (currentTheme) {
            ThemeType.MICRO -> PointAnswerFragment.Factory.newInstance(surveyPoint)
            else -> throw IllegalArgumentException("No support for this question type in current theme: $currentTheme")
        }
    }
}
