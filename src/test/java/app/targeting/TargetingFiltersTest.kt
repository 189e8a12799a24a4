/*
 * Builds a SurveyFilterFactory directly, handing it one SurveyStateStore for several roles, the
 * component's data store for others, the locale and orientation providers, a roll supplier reading
 * roll and a clock reading now. Tests steer time and chance by assigning those two fields.
 * filters() returns whether each survey filter is satisfied, in the order screen, event, not
 * engaged, presentation and chance, which the tests index by position; audience() does the same
 * for audience filters.
 */
package app.targeting

import app.screen.Clock
import app.screen.ConfigOrientationProvider
import app.support.DefaultLogger
import app.support.LocaleProvider
import app.survey.state.SurveyStateStore
import app.traits.Event
import com.talsano.surveys.entities.survey.NetworkSurvey
import com.talsano.surveys.entities.survey.SurveyEvent
import com.talsano.surveys.entities.survey.SurveySettings
import com.talsano.surveys.entities.survey.audience.NetworkAudience
import com.talsano.surveys.entities.survey.audience.NetworkAudienceFilter
import com.talsano.surveys.entities.survey.audience.NetworkAudienceKnownUserFilter
import com.talsano.surveys.entities.survey.audience.NetworkAudienceLocaleFilter
import com.talsano.surveys.entities.survey.audience.NetworkAudiencePlatformFilter
import com.talsano.surveys.entities.survey.audience.NetworkAudienceScreenOrientationFilter
import com.talsano.surveys.entities.survey.audience.NetworkAudienceUserFilter
import com.talsano.surveys.entities.survey.audience.attributes.AudienceUserFilterStringAttributeOperator
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.entities.survey.theme.SurveyTheme
import com.talsano.surveys.entities.survey.theme.SurveyThemeSettings
import com.talsano.surveys.entities.survey.theme.ThemeType
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import persistence.TalsanoComponent

/** Each filter kind that SurveyFilterFactory builds, over the stores the component hands it. */
@RunWith(RobolectricTestRunner::class)
class TargetingFiltersTest {
    private val app = RuntimeEnvironment.getApplication()
    private val data = TalsanoComponent(app, false).dataStore
    private val state = SurveyStateStore()
    /**
     * Milliseconds returned by the clock; tests advance it to cross delays and recurrence periods.
     */
    private var now = 1_000_000L
    /**
     * Returned each time the factory asks for a roll.
     */
    private var roll = 50.0
    private val factory = SurveyFilterFactory(
        state, state, data, data, data, LocaleProvider(app), ConfigOrientationProvider(app, DefaultLogger(false)),
        state, state, { roll }, object : Clock { override fun currentTimeMillis() = now }, DefaultLogger(false)
    )
    private val theme = SurveyTheme(ThemeType.MICRO, SurveyThemeSettings(MicroColorScheme(0, 0, 0)))

    /**
     * A 100% rollout by default, so only the filter under test varies.
     */
    private fun filters(
        settings: SurveySettings = SurveySettings(percentage = 100.0),
        events: List<SurveyEvent> = emptyList(),
        screens: List<String> = emptyList(),
    ) = factory.createSurveyFilters(NetworkSurvey("s1", "n", emptyList(), settings, theme, null, events, screens))
        .map { it.isSatisfied() }

    private fun audience(vararg filters: NetworkAudienceFilter) =
        factory.createAudienceFilters(NetworkAudience(filters.toList())).map { it.isSatisfied() }

    @Test
    fun screenFilterNeedsAMatchingScreenActiveForItsDelay() {
        // A survey listing no screens passes the screen filter.
        assertEquals(true, filters()[0])
        val delayed = { filters(SurveySettings(displayDelaySeconds = 2), screens = listOf("home"))[0] }
        // A different screen, even one active for five seconds, does not count.
        state.setScreens(setOf(ActiveScreen("cart", now - 5000)))
        assertEquals(false, delayed())
        // "home" entered at now has been active for 0 of the 2 seconds; 2000 ms later it passes.
        state.setScreens(setOf(ActiveScreen("home", now)))
        assertEquals(false, delayed())
        now += 2000
        assertEquals(true, delayed())
    }

    @Test
    fun eventFilterNeedsTheNameAndEveryListedProperty() {
        val event = { filters(events = listOf(SurveyEvent("buy", mapOf("plan" to "pro"))))[1] }
        assertEquals(false, event())
        state.setPending(ActiveEvent("buy", mapOf("plan" to "free")))
        assertEquals(false, event())
        state.setPending(ActiveEvent("view", mapOf("plan" to "pro")))
        assertEquals(false, event())
        state.setPending(ActiveEvent("buy", mapOf("plan" to "pro", "x" to "y")))
        // Extra properties on the event are ignored once the name and every listed property match.
        assertEquals(true, event())
    }

    @Test
    fun notEngagedFilterFailsOnceASurveyWasShown() {
        state.setShown(true)
        // Once a survey has been shown, only surveys asking for not-engaged visitors fail.
        assertEquals(false, filters(SurveySettings(displayNotEngaged = true))[2])
        assertEquals(true, filters(SurveySettings(displayNotEngaged = false))[2])
    }

    @Test
    fun presentationFilterLetsASeenSurveyBackOnlyAsItsSettingsSay() {
        val recurring = SurveySettings(recurringPeriodSeconds = 60, stopRecurringAfterSeconds = 100)
        assertEquals(true, filters()[3])
        // Marking s1 shown at now makes it fail when there are no recurrence settings.
        data.markSurveyShown("s1", Date(now))
        assertEquals(false, filters()[3])
        // With a 60 s period and a 100 s stop, it fails at once, passes 60 s after being shown,
        // and fails again at 100 s.
        assertEquals(false, filters(recurring)[3])
        now += 60_000
        assertEquals(true, filters(recurring)[3])
        now += 40_000
        assertEquals(false, filters(recurring)[3])
    }

    @Test
    fun chanceFilterKeepsEachSurveysFirstRoll() {
        roll = 0.0
        // A roll of 0 fails a 0% rollout.
        assertEquals(false, filters(SurveySettings(percentage = 0.0))[4])
        // reset() clears the kept roll, so the next survey roll is taken afresh.
        state.reset()
        roll = 20.0
        assertEquals(true, filters(SurveySettings(percentage = 30.0))[4])
        roll = 90.0
        // A roll of 90 would exceed 30%, yet the filter still passes because the first roll of 20
        // is kept.
        assertEquals(true, filters(SurveySettings(percentage = 30.0))[4])
    }

    @Test
    fun audienceFiltersReadLocaleTraitsPlatformAndOrientation() {
        val plan = NetworkAudienceUserFilter.StringAttribute("plan", AudienceUserFilterStringAttributeOperator.IS_EQUAL, listOf("pro"))
        // Before any trait and in portrait, the English locale and the Android platform pass;
        // German, iOS, the known user, the plan attribute and landscape fail.
        assertEquals(
            listOf(true, false, false, true, false, false, false),
            audience(
                NetworkAudienceLocaleFilter(listOf("en")), NetworkAudienceLocaleFilter(listOf("de")),
                NetworkAudienceKnownUserFilter(true), NetworkAudiencePlatformFilter(listOf("android")),
                NetworkAudiencePlatformFilter(listOf("ios")), plan, NetworkAudienceScreenOrientationFilter("landscape"),
            )
        )
        // A saved trait makes the visitor known and matches the plan attribute; the landscape
        // qualifier satisfies the orientation filter.
        data.updateTraits(listOf(Event("plan", "pro")))
        RuntimeEnvironment.setQualifiers("+land")
        assertEquals(
            listOf(true, true, true),
            audience(NetworkAudienceKnownUserFilter(true), plan, NetworkAudienceScreenOrientationFilter("landscape"))
        )
    }
}
