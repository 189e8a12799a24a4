/*
 * Declares storage for survey ids and answered points, both exposed as observables, with removal,
 * a seen check and attribute saving.
 */
package persistence

import app.support.Observable
import com.talsano.surveys.entities.survey.AnsweredSurveyPoint

interface AnswerStorage {

    val surveyIds: Observable<Set<String>>

    val answeredPoints: Observable<Set<AnsweredSurveyPoint>>

    fun removeSurveyIdToSend(surveyId: String)

    fun isSurveySeen(surveyId: String): Boolean

    fun removeAnswerToSend(point: AnsweredSurveyPoint)

    fun saveAttributes(attributes: Map<String, String>)
}
