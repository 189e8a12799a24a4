/*
 * Gives the open text screen a second class name with its own factory. The factory builds a fresh
 * instance, and all behaviour comes from MicroOpenTextQuestion.
 */
package rangemicro

import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import opentextmicro.MicroOpenTextQuestion

/**
 * The text point's screen under the name its factory method gives it: the open text field.
 */
internal class RangeQuestionFragment : MicroOpenTextQuestion() {

    object Factory {
        @JvmStatic
        fun newInstance(surveyPoint: SurveyQuestionSurveyPoint): RangeQuestionFragment = RangeQuestionFragment()
    }
}
