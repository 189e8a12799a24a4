/*
 * Matches a user against a numeric condition on one named trait, parsing the first matching
 * trait's value as a Double. A missing trait never matches; a null or non-numeric value, or an
 * empty values list, passes only when the operator is ANY.
 */
package app.audience.filter

import com.talsano.surveys.entities.survey.audience.attributes.AudienceUserFilterNumberAttributeOperator
import app.traits.Event

internal class NumberAttributeFilter(
    private val attributeName: String,
    private val operator: AudienceUserFilterNumberAttributeOperator,
    private val values: List<Double>
) : AudienceFilter {

    override fun matches(userTraits: List<Event>): Boolean {
        val anyOperator = operator == AudienceUserFilterNumberAttributeOperator.ANY
        val userValue = (userTraits
            .firstOrNull { it.key == attributeName } ?: return false)
            .value ?: return anyOperator
        val numValue = userValue.toDoubleOrNull() ?: return anyOperator
        val filterValue = values.getOrNull(0) ?: return anyOperator
        val filterExtra = values.getOrNull(1)
        return when (operator) {
            // The equality operators test every listed value, so IS_EQUAL with values [1.0, 2.0]
            // matches 2.0, while the ordering operators read only the first value.
            AudienceUserFilterNumberAttributeOperator.IS_EQUAL ->
                values.any { numValue == it }
            AudienceUserFilterNumberAttributeOperator.IS_NOT_EQUAL ->
                values.none { numValue == it }
            AudienceUserFilterNumberAttributeOperator.IS_GREATER_THAN ->
                numValue > filterValue
            AudienceUserFilterNumberAttributeOperator.IS_GREATER_THAN_OR_EQUAL ->
                numValue >= filterValue
            AudienceUserFilterNumberAttributeOperator.IS_LESS_THAN ->
                numValue < filterValue
            AudienceUserFilterNumberAttributeOperator.IS_LESS_THAN_OR_EQUAL ->
                numValue <= filterValue
            // Both bounds are inclusive, so values [1.0, 5.0] match 1.0 and 5.0; without a second
            // value, IS_BETWEEN and IS_NOT_BETWEEN both return false.
            AudienceUserFilterNumberAttributeOperator.IS_BETWEEN ->
                filterExtra != null && filterValue <= numValue && numValue <= filterExtra
            AudienceUserFilterNumberAttributeOperator.IS_NOT_BETWEEN ->
                filterExtra != null && !(filterValue <= numValue && numValue <= filterExtra)
            AudienceUserFilterNumberAttributeOperator.ANY -> true
        }
    }
}
