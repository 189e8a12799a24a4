/*
 * Checks the active screens against the survey's screen names and delay, using the clock.
 */
package app.targeting.filter

import app.screen.Clock
import app.targeting.SurveyCondition
import io.ActiveScreenSource

/**
 * Passes when one of the survey's screens has been active for at least screensDelay seconds; a
 * survey with no screens passes.
 */
internal class ScreenFilter(
    val screens: List<String>,
    val screensDelay: Int,
    private val activeScreenProvider: ActiveScreenSource,
    private val timestampProvider: Clock,
) : SurveyCondition {
    override fun isSatisfied(): Boolean {
        if (screens.isEmpty()) return true
        val now = timestampProvider.currentTimeMillis()
        return activeScreenProvider.getScreens().any {
            // Multiplying by 1000L keeps the product a Long. With screensDelay 5 and a screen
            // created 3000 ms ago, 3000 < 5000, so that screen does not count yet.
            it.screenName in screens && now - it.timeOfCreationMs >= screensDelay * 1000L
        }
    }
}
