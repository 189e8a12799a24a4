/*
 * Returns every user trait as a list of Event.
 */
package io

import app.traits.Event

interface UserTraitsSource {
    fun getAllTraits(): List<Event>
}
