/*
 * Decides whether a survey may be shown again by reading the seen ids, the stored first and last
 * presentation times, and the clock.
 */
package app.targeting.filter

import app.screen.Clock
import app.targeting.SurveyCondition
import com.talsano.surveys.entities.survey.SurveySettings
import io.PresentationTimesStore
import io.SeenSurveysStore

/**
 * Passes for a survey not yet seen. A seen one passes only when its settings make it recur: the
 * period has passed since its last presentation, and the stop period since its first has not.
 */
internal class PresentationFilter(
    private val surveyId: String,
    private val surveySettings: SurveySettings,
    private val seenSurveysStore: SeenSurveysStore,
    private val presentationTimesStore: PresentationTimesStore,
    private val timestampProvider: Clock,
) : SurveyCondition {
    override fun isSatisfied(): Boolean {
        if (surveyId !in seenSurveysStore.seenSurveyIds) return true
        val period = surveySettings.recurringPeriodSeconds ?: return false
        val now = timestampProvider.currentTimeMillis()
        val first = presentationTimesStore.firstPresentationTimes[surveyId]
        val stopAfter = surveySettings.stopRecurringAfterSeconds
        // The stop limit is checked before the period. For example, with stopAfter 86400 and the
        // first presentation 90000 s ago, 90000000 ms ≥ 86400000 ms, so the survey stays blocked
        // whatever its period.
        if (first != null && stopAfter != null && now - first.time >= stopAfter * 1000) return false
        val last = presentationTimesStore.lastPresentationTimes[surveyId] ?: return true
        // Settings are in seconds and times in milliseconds. With a period of 3600 and the last
        // presentation 1800 s ago, 1800000 < 3600000, so the survey fails.
        return now - last.time >= period * 1000
    }
}
