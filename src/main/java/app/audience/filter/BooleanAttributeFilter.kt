/*
 * Matches a user against a boolean condition on one named trait, using the first trait whose key
 * equals the attribute name.
 */
package app.audience.filter

import com.talsano.surveys.entities.survey.audience.attributes.AudienceUserFilterBooleanAttributeOperator
import app.traits.Event

internal class BooleanAttributeFilter(
    private val attributeName: String,
    private val operator: AudienceUserFilterBooleanAttributeOperator
) : AudienceFilter {

    override fun matches(userTraits: List<Event>): Boolean {
        // A missing trait never matches; a missing value still matches ANY.
        val value = (userTraits
            .firstOrNull { it.key == attributeName } ?: return false).value
        // Strict parsing turns only the exact text "true" or "false" into a boolean, so "True",
        // "1" or a null value give null, which fails IS_TRUE and IS_FALSE but still passes ANY.
        val boolVal = value?.toBooleanStrictOrNull()
        return when (operator) {
            AudienceUserFilterBooleanAttributeOperator.IS_TRUE -> boolVal == true
            AudienceUserFilterBooleanAttributeOperator.IS_FALSE -> boolVal == false
            AudienceUserFilterBooleanAttributeOperator.ANY -> true
        }
    }
}
