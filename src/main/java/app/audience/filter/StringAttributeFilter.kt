/*
 * Matches a user against a text condition on one named trait, checking the first matching trait's
 * value against each filter string. A missing trait never matches, and a null value passes only
 * ANY.
 */
package app.audience.filter

import com.talsano.surveys.entities.survey.audience.attributes.AudienceUserFilterStringAttributeOperator
import app.traits.Event

internal class StringAttributeFilter(
    private val attributeName: String,
    private val operator: AudienceUserFilterStringAttributeOperator,
    private val values: List<String>
) : AudienceFilter {

    override fun matches(userTraits: List<Event>): Boolean {
        val value = (userTraits
            .firstOrNull { it.key == attributeName } ?: return false)
            .value ?: return operator == AudienceUserFilterStringAttributeOperator.ANY
        return when (operator) {
            AudienceUserFilterStringAttributeOperator.IS_EQUAL ->
                values.any { value == it }
            AudienceUserFilterStringAttributeOperator.IS_NOT_EQUAL ->
                values.none { value == it }
            // Matching is case-sensitive; with an empty values list, IS_EQUAL and CONTAINS return
            // false, while IS_NOT_EQUAL and DOES_NOT_CONTAIN return true.
            AudienceUserFilterStringAttributeOperator.CONTAINS ->
                values.any { value.contains(it) }
            AudienceUserFilterStringAttributeOperator.DOES_NOT_CONTAIN ->
                values.none { value.contains(it) }
            AudienceUserFilterStringAttributeOperator.ANY -> {
                true
            }
        }
    }
}
