/*
 * Keeps one rollout result per survey id, written with put and read back by the same id.
 */
package app.survey.api

import app.targeting.RolloutResult

interface RolloutResultStore {

    /**
     * Nullable result: callers must handle a surveyId with nothing stored.
     */
    fun getRolloutResult(surveyId: String): RolloutResult?

    fun putRolloutResult(surveyId: String, result: RolloutResult)
}
