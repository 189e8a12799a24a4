/*
 * Matches the pending active event against the survey's required events, with no event at all
 * meaning no match.
 */
package app.targeting.filter

import app.targeting.SurveyCondition
import com.talsano.surveys.entities.survey.SurveyEvent
import io.ActiveEventSource

/**
 * Passes when the active event matches one of the required events by name and by every property
 * that event lists; a survey with no required events passes.
 */
internal class EventFilter(
    private val requiredEvents: List<SurveyEvent>,
    private val activeEventProvider: ActiveEventSource,
) : SurveyCondition {
    override fun isSatisfied(): Boolean {
        if (requiredEvents.isEmpty()) return true
        val event = activeEventProvider.getPending() ?: return false
        // A required event with no properties matches on its name alone, because all on an empty
        // map is true. Properties the event has beyond the listed ones are ignored.
        return requiredEvents.any { required ->
            required.name == event.name &&
                required.properties.all { (key, value) -> event.properties[key] == value }
        }
    }
}
