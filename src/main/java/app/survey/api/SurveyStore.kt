package app.survey.api

import app.targeting.RolloutResult

interface SurveyStore {

    /**
     * Nullable result: callers must handle a surveyId with nothing stored.
     */
    fun getSurvey(surveyId: String): RolloutResult?

    fun putSurvey(surveyId: String, survey: RolloutResult)
}
