/*
 * Write side added to ActiveEventSource: setPending takes an event or null.
 */
package app.survey.api

import app.targeting.ActiveEvent
import io.ActiveEventSource

/**
 * Set with each tracked event; also acts as an ActiveEventSource.
 */
interface ActiveEventStore : ActiveEventSource {
    fun setPending(event: ActiveEvent?)
}
