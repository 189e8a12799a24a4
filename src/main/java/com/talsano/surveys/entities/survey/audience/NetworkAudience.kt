/*
 * Models a survey's audience rules as the API sends them. Each rule is one kind of the sealed
 * NetworkAudienceFilter: locale, known user, platform, screen orientation, or a rule on one user
 * attribute. The mappers turn each rule into a condition checked when the survey is considered,
 * and the audience is met only when every filter passes.
 */
package com.talsano.surveys.entities.survey.audience

import com.talsano.surveys.entities.survey.audience.attributes.AudienceUserFilterBooleanAttributeOperator
import com.talsano.surveys.entities.survey.audience.attributes.AudienceUserFilterDateTimeAttributeOperator
import com.talsano.surveys.entities.survey.audience.attributes.AudienceUserFilterNumberAttributeOperator
import com.talsano.surveys.entities.survey.audience.attributes.AudienceUserFilterStringAttributeOperator
import com.talsano.surveys.entities.survey.audience.attributes.AudienceUserFilterTimeIntervalAttributeOperator

/**
 * The audience rules of a survey as the API sends them; a visitor must pass every filter.
 */
data class NetworkAudience(
    val filters: List<NetworkAudienceFilter> = emptyList(),
)

/**
 * Being sealed, it lets a when over the filter kinds be exhaustive, with no else branch.
 */
sealed interface NetworkAudienceFilter

/**
 * locales holds language codes, e.g. "en".
 */
data class NetworkAudienceLocaleFilter(val locales: List<String>) : NetworkAudienceFilter

/**
 * The mapper reads isKnown true as matching visitors with at least one trait, and false as
 * matching visitors with none.
 */
data class NetworkAudienceKnownUserFilter(val isKnown: Boolean) : NetworkAudienceFilter

/**
 * platforms holds platform names, e.g. "android".
 */
data class NetworkAudiencePlatformFilter(val platforms: List<String>) : NetworkAudienceFilter

/**
 * orientation is "portrait" or "landscape".
 */
data class NetworkAudienceScreenOrientationFilter(val orientation: String) : NetworkAudienceFilter

/**
 * A rule on one user attribute (trait), one kind per attribute type.
 */
sealed class NetworkAudienceUserFilter : NetworkAudienceFilter {
    /**
     * Compares the named trait's value with values, using operator.
     */
    data class StringAttribute(
        val attributeName: String,
        val operator: AudienceUserFilterStringAttributeOperator,
        val values: List<String> = emptyList(),
    ) : NetworkAudienceUserFilter()

    /**
     * values hold Doubles, so numbers are compared as floating point.
     */
    data class NumberAttribute(
        val attributeName: String,
        val operator: AudienceUserFilterNumberAttributeOperator,
        val values: List<Double> = emptyList(),
    ) : NetworkAudienceUserFilter()

    /**
     * Has no values, because the operator alone states the expected truth value.
     */
    data class BooleanAttribute(
        val attributeName: String,
        val operator: AudienceUserFilterBooleanAttributeOperator,
    ) : NetworkAudienceUserFilter()

    /**
     * Dates arrive as strings in values and are read by the date-time attribute filter.
     */
    data class DateTimeAttribute(
        val attributeName: String,
        val operator: AudienceUserFilterDateTimeAttributeOperator,
        val values: List<String> = emptyList(),
    ) : NetworkAudienceUserFilter()

    /**
     * Its mapper also passes the clock, so the interval is measured from the time of each check.
     */
    data class TimeIntervalAttribute(
        val attributeName: String,
        val operator: AudienceUserFilterTimeIntervalAttributeOperator,
        val values: List<Long> = emptyList(),
    ) : NetworkAudienceUserFilter()
}
