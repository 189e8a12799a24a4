/*
 * Hands out the pending ActiveEvent, or null when none is waiting.
 */
package io

import app.targeting.ActiveEvent

interface ActiveEventSource {
    fun getPending(): ActiveEvent?
}
