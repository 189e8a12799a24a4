package persistence

import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.infrastructure.network.SurveyAnswer

/**
 * Class containing details about the answer.
 *
 * @property answers List of the answers given by the user.
 * @property question The question the user was answering.
 * @property survey The survey the question was part of.
 */
data class AnswerDetails(
    val answers: List<SurveyAnswer>,
    val question: SurveyPoint,
    val survey: Survey
)
