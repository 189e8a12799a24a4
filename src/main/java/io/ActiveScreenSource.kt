/*
 * Supplies the set of active screens, with no duplicates.
 */
package io

import app.targeting.ActiveScreen

interface ActiveScreenSource {
    fun getScreens(): Set<ActiveScreen>
}
