/*
 * Decides when a survey is shown. It holds the current workspace's surveys and, on each relevant
 * change, shows the first survey that can be displayed if nothing is already displaying. Changes
 * arrive from workspace and traits subscriptions, locale and orientation changes, and the public
 * event and screen callbacks, which update the active event and screen stores before re-checking.
 * Screen filters with delays become triggers for delayTargeting, which calls the same check when a
 * delay elapses.
 */
package app.targeting

import persistence.PersistenceManager
import app.screen.Clock
import app.screen.OrientationProvider
import app.support.LocaleProvider
import app.support.Logger
import app.survey.api.ActiveEventStore
import app.survey.api.ActiveScreenStore
import app.survey.api.PresentationStateStore
import app.survey.point.DisplayEngine
import app.targeting.filter.ScreenFilter
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.Workspace

internal class SurveyManager(
    private val displayEngine: DisplayEngine,
    private val activeScreenStore: ActiveScreenStore,
    private val activeEventStore: ActiveEventStore,
    private val presentationStateStore: PresentationStateStore,
    private val delayTargeting: DelayTargeting,
    private val timestampProvider: Clock,
    private val logger: Logger,
    persistenceManager: PersistenceManager,
    localeProvider: LocaleProvider,
    screenOrientationProvider: OrientationProvider,
) {
    /**
     * Replaced wholesale on each workspace update; a null workspace leaves it empty, so no survey
     * can show.
     */
    private var surveys: List<Survey> = emptyList()
    /**
     * Guards challengeSurveys only. The check is reached both with and without the instance
     * monitor held, so this lock makes checks from every path run one at a time.
     */
    private val lock = Any()

    init {
        persistenceManager.workspaceState.subscribe {
            synchronized(this) {
                // Surveys and triggers are refreshed before the check, so it evaluates the new
                // workspace.
                storeSurveys(it)
                updateDelayTargeting(it)
                challengeSurveys()
            }
        }

        persistenceManager.traitsState.subscribe {
            challengeSurveys()
        }

        localeProvider.getLocaleChanges().subscribe {
            challengeSurveys()
        }

        screenOrientationProvider.orientationChanges.subscribe {
            // Orientation changes re-check only through the delay scheduled here, not immediately.
            delayTargeting.scheduleScreenOrientationDelay {
                challengeSurveys()
            }
        }
    }

    private fun challengeSurveys() {
        synchronized(lock) {
            // Workspace order decides priority: if the second and fourth surveys can both be
            // displayed, the second is shown.
            val firstSurvey = surveys.firstOrNull { it.canBeDisplayed() }
            // The pending event is cleared after every check, whether or not a survey shows, so a
            // tracked event counts only for the check that immediately follows it.
            activeEventStore.setPending(null)
            // A matching survey is not queued while another is displaying; a later check shows it
            // only if it still qualifies.
            if (firstSurvey != null && !displayEngine.isDisplaying()) {
                logger.log("Survey ready to show: $firstSurvey")
                presentationStateStore.setShown(true)
                firstSurvey.resetState()
                displayEngine.display(firstSurvey)
            }
        }
    }

    /**
     * One trigger per screen, each using the filter's delay: screens [home, cart] with delay 5
     * give (home, 5) and (cart, 5).
     */
    private fun expandFilter(filter: ScreenFilter): List<ScreenDelayTrigger> {
        return filter.screens.map { screen ->
            ScreenDelayTrigger(screenName = screen, delayInSeconds = filter.screensDelay)
        }
    }

    private fun updateDelayTargeting(workspace: Workspace?) {
        // Without a workspace there are no triggers, so any scheduled delays are cancelled.
        if (workspace == null) {
            delayTargeting.cancel()
            return
        }

        // The set collapses identical screen and delay pairs shared by several surveys, so each is
        // scheduled once. Screens already active get their remaining delays under the new triggers.
        val surveysTriggers = workspace.surveys
            .flatMap { survey -> survey.displayFilters }
            .filterIsInstance<ScreenFilter>()
            .flatMap { filter -> expandFilter(filter) }
            .toSet()

        delayTargeting.setTriggers(surveysTriggers)
        // Triggers are set first so that the current screens are matched against the new set.
        delayTargeting.updateActiveScreens(activeScreenStore.getScreens()) {
            challengeSurveys()
        }
    }

    private fun storeSurveys(workspace: Workspace?) {
        surveys = workspace?.surveys ?: emptyList()
    }

    /**
     * Clears session state only; stored surveys are kept, so later inputs can still show them.
     */
    @Synchronized
    fun reset() {
        activeScreenStore.setScreens(emptySet())
        activeEventStore.setPending(null)
        presentationStateStore.setShown(false)
        delayTargeting.cancel()
    }

    @Synchronized
    fun onEventTracked(eventName: String, eventProperties: Map<String, String>) {
        activeEventStore.setPending(ActiveEvent(eventName, eventProperties))
        challengeSurveys()
    }

    @Synchronized
    fun onScreenEntered(screen: String) {
        val screens = activeScreenStore.getScreens()
        // Re-entering a visible screen keeps its original timeOfCreationMs, so its delay is not
        // restarted.
        val alreadyVisible = screens.any { it.screenName == screen }
        if (!alreadyVisible) {
            val newScreens = screens + ActiveScreen(
                screen,
                timeOfCreationMs = timestampProvider.currentTimeMillis()
            )

            activeScreenStore.setScreens(newScreens)

            delayTargeting.updateActiveScreens(newScreens) {
                challengeSurveys()
            }
        }
        // The check runs even when the screen was already visible.
        challengeSurveys()
    }

    @Synchronized
    fun onScreenExited(screen: String) {
        val screens = activeScreenStore.getScreens()
        // Only the first entry with this name is removed. An unknown screen leaves the stores
        // untouched but still triggers a check.
        val screenToRemove = screens.firstOrNull { it.screenName == screen }
        if (screenToRemove != null) {
            val newScreens = screens - screenToRemove

            activeScreenStore.setScreens(newScreens)

            delayTargeting.updateActiveScreens(newScreens) {
                challengeSurveys()
            }
        }
        challengeSurveys()
    }
}
