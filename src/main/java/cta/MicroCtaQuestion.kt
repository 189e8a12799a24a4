/*
 * Subclass of MicroSubmitFragment with no overrides; its factory fills the arguments through
 * submitArguments with the submit message and null, so all behaviour comes from the parent.
 */
package cta

import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import submit.MicroSubmitFragment

/**
 * The button of a call to action point, saying submitMessage: a click moves on with the point's
 * one empty answer.
 */
class MicroCtaQuestion : MicroSubmitFragment() {

    object Factory {
        @JvmStatic
        fun newInstance(surveyPoint: SurveyCtaSurveyPoint, submitMessage: String?, hideFooter: Boolean): MicroCtaQuestion =
            MicroCtaQuestion().apply { arguments = MicroSubmitFragment.submitArguments(submitMessage, null) }
    }
}
