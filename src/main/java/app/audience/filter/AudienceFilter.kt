package app.audience.filter

import app.traits.Event

/**
 * Checks whether the given user traits satisfy this filter.
 */
internal interface AudienceFilter {
    /**
     * Implementations read only the first trait whose key matches and ignore later duplicates.
     */
    fun matches(userTraits: List<Event>): Boolean
}
