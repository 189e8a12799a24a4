/*
 * Offers one lookup per question kind, each taking that kind's answer in its own shape together
 * with the kind's logic list. Date and text take a nullable string. Range and single take one
 * answer id, multiple takes a list of ids, and form takes id and text pairs. Each returns the
 * target point id.
 */
package surveys.logic

import com.talsano.surveys.entities.survey.surveyLogic.date.SurveyPointDateLogic
import com.talsano.surveys.entities.survey.surveyLogic.form.SurveyPointFormLogic
import com.talsano.surveys.entities.survey.surveyLogic.multiple.SurveyPointMultipleLogic
import com.talsano.surveys.entities.survey.surveyLogic.range.SurveyPointRangeLogic
import com.talsano.surveys.entities.survey.surveyLogic.single.SurveyPointSingleLogic
import com.talsano.surveys.entities.survey.surveyLogic.text.SurveyPointTextLogic
import common.AnswerPair

/**
 * Finds the id of the point that an answer leads to, or null when no logic matches.
 */
interface LogicTargetFinder {
    /**
     * A null return means no logic entry matched that answer.
     */
    fun findDateTarget(answer: String?, logics: List<SurveyPointDateLogic>): Long?
    fun findFormTarget(answers: List<AnswerPair<Long, String>>, logics: List<SurveyPointFormLogic>): Long?
    fun findRangeTarget(answerId: Long, logics: List<SurveyPointRangeLogic>): Long?
    fun findTextTarget(answer: String?, logics: List<SurveyPointTextLogic>): Long?
    fun findSingleTarget(answerId: Long, logics: List<SurveyPointSingleLogic>): Long?
    fun findMultipleTarget(answerIds: List<Long>, logics: List<SurveyPointMultipleLogic>): Long?
}
