/*
 * Matches a user against a date condition on one named trait by normalizing the first matching
 * trait's value and up to two filter values, then comparing the normalized strings with string
 * ordering, which relies on that form sorting in date order. A missing trait never matches, while
 * a null or unreadable trait value, or a missing or unreadable first filter value, passes only
 * when the operator is ANY.
 */
package app.audience.filter

import com.talsano.surveys.entities.survey.audience.attributes.AudienceUserFilterDateTimeAttributeOperator
import app.screen.DateUtils
import app.traits.Event

internal class DateTimeAttributeFilter(
    private val attributeName: String,
    private val operator: AudienceUserFilterDateTimeAttributeOperator,
    private val values: List<String>
) : AudienceFilter {

    // Returns the date in a normalized, comparable form, or null if it can't be read.
    private fun normalizeDate(date: String): String? = DateUtils.normalizeDate(date)

    override fun matches(userTraits: List<Event>): Boolean {
        val anyOperator = operator == AudienceUserFilterDateTimeAttributeOperator.ANY
        val value = (userTraits.firstOrNull {
            it.key == attributeName
        } ?: return false).value ?: return anyOperator
        val normalizedValue = normalizeDate(value) ?: return anyOperator
        val filterValue = values.getOrNull(0)?.let {
            normalizeDate(it)
        } ?: return anyOperator
        // The second value serves only as the inclusive upper bound of IS_BETWEEN and
        // IS_NOT_BETWEEN; if it is absent or unreadable, both of those operators return false
        // instead of treating the range as open.
        val filterExtra = values.getOrNull(1)?.let {
            normalizeDate(it)
        }
        return when (operator) {
            AudienceUserFilterDateTimeAttributeOperator.IS_EARLIER_THAN -> {
                normalizedValue < filterValue
            }

            AudienceUserFilterDateTimeAttributeOperator.IS_LATER_THAN -> {
                normalizedValue > filterValue
            }

            AudienceUserFilterDateTimeAttributeOperator.IS_ON_THE_DATE -> {
                normalizedValue == filterValue
            }

            AudienceUserFilterDateTimeAttributeOperator.IS_BETWEEN -> {
                filterExtra != null && normalizedValue >= filterValue && normalizedValue <= filterExtra
            }

            AudienceUserFilterDateTimeAttributeOperator.IS_NOT_BETWEEN -> {
                filterExtra != null && !(normalizedValue >= filterValue && normalizedValue <= filterExtra)
            }

            AudienceUserFilterDateTimeAttributeOperator.ANY -> {
                true
            }
        }
    }
}
