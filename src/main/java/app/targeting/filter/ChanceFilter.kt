/*
 * Turns a rollout roll made elsewhere into a display condition, and logs the survey id and its
 * chance when the survey is left out.
 */
package app.targeting.filter

import app.support.Logger
import app.targeting.RolloutResult
import app.targeting.SurveyCondition

/**
 * Passes when the survey's stored rollout roll succeeded.
 */
internal class ChanceFilter(
    private val surveyId: String,
    private val chance: Double?,
    private val rolloutResult: RolloutResult,
    private val logger: Logger,
) : SurveyCondition {
    override fun isSatisfied(): Boolean {
        // Only SUCCESS passes, and no roll is made here.
        val passed = rolloutResult == RolloutResult.SUCCESS
        if (!passed) logger.log("Survey $surveyId left out by its $chance% rollout")
        return passed
    }
}
