/*
 * Checks how long ago the timestamp in one named trait was, parsing the first matching trait's ISO
 * text to milliseconds and comparing it against the injected clock. A missing trait never matches;
 * a null or unparsable value, or an empty values list, passes only ANY.
 */
package app.audience.filter

import app.screen.Clock
import app.screen.DateUtils
import com.talsano.surveys.entities.survey.audience.attributes.AudienceUserFilterTimeIntervalAttributeOperator
import app.traits.Event

internal class TimeIntervalAttributeFilter(
    private val attributeName: String,
    private val operator: AudienceUserFilterTimeIntervalAttributeOperator,
    private val values: List<Long>,
    private val timestampProvider: Clock
) : AudienceFilter {

    override fun matches(userTraits: List<Event>): Boolean {
        val anyOperator = operator == AudienceUserFilterTimeIntervalAttributeOperator.ANY
        val userValue = (userTraits.firstOrNull {
            it.key == attributeName
        } ?: return false).value ?: return anyOperator
        val normalizedValue = DateUtils.parseIsoToMillis(userValue) ?: return anyOperator
        // Only the first value is used, added as-is to the parsed time. For example, a trait at
        // 1,000 with value 500 passes IS_GREATER_THAN once the clock exceeds 1,500 and passes
        // IS_LESS_THAN before the clock reaches 1,500. At exactly 1,500 neither operator passes.
        val filterValue = values.firstOrNull() ?: return anyOperator
        // Compares the current time with the trait's time shifted by the interval.
        return when (operator) {
            AudienceUserFilterTimeIntervalAttributeOperator.IS_GREATER_THAN -> {
                timestampProvider.currentTimeMillis() > normalizedValue + filterValue
            }

            AudienceUserFilterTimeIntervalAttributeOperator.IS_LESS_THAN -> {
                timestampProvider.currentTimeMillis() < normalizedValue + filterValue
            }

            AudienceUserFilterTimeIntervalAttributeOperator.ANY -> {
                true
            }
        }
    }
}
