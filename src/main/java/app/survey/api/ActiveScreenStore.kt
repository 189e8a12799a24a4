/*
 * Store contract that adds a setter for the whole set of active screens to ActiveScreenSource.
 */
package app.survey.api

import app.targeting.ActiveScreen
import io.ActiveScreenSource

interface ActiveScreenStore : ActiveScreenSource {
    /**
     * Screens arrive as a Set, so no duplicate entries appear.
     */
    fun setScreens(screens: Set<ActiveScreen>)
}
