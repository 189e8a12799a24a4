/*
 * Builds the display conditions for a survey from its network model: five survey-level checks
 * built from its settings, screens and events, plus audience checks converted from its audience
 * filters. Each condition is given the sources it needs, such as active screens, the pending
 * event, presentation state, stored history and the clock, all injected through the constructor.
 * Building the chance check differs from the rest because it may draw a random percent and record
 * the rollout outcome in the store.
 */
package app.targeting

import app.screen.Clock
import app.screen.OrientationProvider
import app.screen.PercentSource
import app.support.LocaleProvider
import app.support.Logger
import app.survey.api.RolloutResultStore
import app.targeting.filter.ChanceFilter
import app.targeting.filter.EventFilter
import app.targeting.filter.NotEngagedFilter
import app.targeting.filter.PresentationFilter
import app.targeting.filter.ScreenFilter
import io.ActiveEventSource
import io.ActiveScreenSource
import io.PresentationStateSource
import io.PresentationTimesStore
import io.SeenSurveysStore
import io.UserTraitsSource
import com.talsano.surveys.entities.survey.NetworkSurvey
import com.talsano.surveys.entities.survey.audience.NetworkAudience
import com.talsano.surveys.entities.survey.audience.NetworkAudienceKnownUserFilter
import com.talsano.surveys.entities.survey.audience.NetworkAudienceLocaleFilter
import com.talsano.surveys.entities.survey.audience.NetworkAudiencePlatformFilter
import com.talsano.surveys.entities.survey.audience.NetworkAudienceScreenOrientationFilter
import com.talsano.surveys.entities.survey.audience.NetworkAudienceUserFilter
import com.talsano.surveys.entities.survey.audience.toDomainModel

internal class SurveyFilterFactory(
    private val activeScreenProvider: ActiveScreenSource,
    private val activeEventProvider: ActiveEventSource,
    private val userTraitsProvider: UserTraitsSource,
    private val seenSurveysProvider: SeenSurveysStore,
    private val presentationTimesProvider: PresentationTimesStore,
    private val localeProvider: LocaleProvider,
    private val screenOrientationProvider: OrientationProvider,
    private val presentationStateProvider: PresentationStateSource,
    private val rolloutResultStore: RolloutResultStore,
    private val randomGenerator: PercentSource,
    private val timestampProvider: Clock,
    private val logger: Logger,
) {
    /**
     * Pairs the survey's required events with the source of the currently active event.
     */
    private fun createEventFilter(survey: NetworkSurvey): EventFilter {
        return EventFilter(
            requiredEvents = survey.events,
            activeEventProvider = activeEventProvider
        )
    }

    /**
     * A null displayNotEngaged setting counts as false.
     */
    private fun createNotEngagedFilter(survey: NetworkSurvey): NotEngagedFilter {
        return NotEngagedFilter(
            displayNotEngaged = survey.settings.displayNotEngaged == true,
            presentationStateProvider = presentationStateProvider
        )
    }

    /**
     * Receives the whole settings object, not single fields, along with the seen-survey and
     * presentation-time stores and the clock.
     */
    private fun createPresentationFilter(survey: NetworkSurvey): PresentationFilter {
        return PresentationFilter(
            surveyId = survey.id,
            surveySettings = survey.settings,
            seenSurveysStore = seenSurveysProvider,
            presentationTimesStore = presentationTimesProvider,
            timestampProvider = timestampProvider
        )
    }

    /**
     * A missing displayDelaySeconds becomes 0.
     */
    private fun createScreenFilter(survey: NetworkSurvey): ScreenFilter {
        return ScreenFilter(
            screens = survey.screens,
            screensDelay = survey.settings.displayDelaySeconds ?: 0,
            activeScreenProvider = activeScreenProvider,
            timestampProvider = timestampProvider
        )
    }

    private fun createChanceFilter(survey: NetworkSurvey): ChanceFilter {
        // The outcome is looked up by survey id first. Only when none is stored is a fresh percent
        // drawn, resolved against settings.percentage and saved. Repeated factory calls for one
        // survey therefore reuse a single draw instead of re-rolling each time.
        val rolloutResult = rolloutResultStore.getRolloutResult(survey.id) ?: RolloutResult.resolve(
            randomGenerator.nextPercent(), survey.settings.percentage
        ).apply {
            rolloutResultStore.putRolloutResult(survey.id, this)
        }
        return ChanceFilter(
            surveyId = survey.id,
            chance = survey.settings.percentage,
            rolloutResult = rolloutResult,
            logger = logger
        )
    }

    /**
     * Converts only the five audience filter types handled below; any other type in
     * audience.filters produces no condition. Results are grouped by type in a fixed order
     * (locale, known user, platform, user, orientation) rather than the order the filters arrive
     * in. An empty filter list gives an empty result.
     */
    fun createAudienceFilters(audience: NetworkAudience): List<SurveyCondition> {
        val filters = mutableListOf<SurveyCondition>()
        filters.addAll(
            audience.filters
                .filterIsInstance<NetworkAudienceLocaleFilter>()
                .map { it.toDomainModel(localeProvider) }
        )
        filters.addAll(
            audience.filters
                .filterIsInstance<NetworkAudienceKnownUserFilter>()
                .map { it.toDomainModel(userTraitsProvider) }
        )
        filters.addAll(
            audience.filters
                .filterIsInstance<NetworkAudiencePlatformFilter>()
                .map { it.toDomainModel() }
        )
        // Like the known-user filter, this one reads user traits, but it also gets the clock.
        filters.addAll(
            audience.filters
                .filterIsInstance<NetworkAudienceUserFilter>()
                .map { it.toDomainModel(userTraitsProvider, timestampProvider) }
        )
        filters.addAll(
            audience.filters
                .filterIsInstance<NetworkAudienceScreenOrientationFilter>()
                .map { it.toDomainModel(screenOrientationProvider) }
        )
        return filters
    }

    /**
     * Always returns five conditions in this fixed order. Calling it runs createChanceFilter,
     * which writes a new rollout result the first time a survey id is seen.
     */
    fun createSurveyFilters(survey: NetworkSurvey): List<SurveyCondition> {
        return listOf(
            createScreenFilter(survey),
            createEventFilter(survey),
            createNotEngagedFilter(survey),
            createPresentationFilter(survey),
            createChanceFilter(survey)
        )
    }
}
