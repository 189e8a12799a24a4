/*
 * Turns each audience rule into a display condition. Every condition is a lambda that reads the
 * device or visitor state through a provider each time it is checked, not once when it is mapped.
 * For attribute rules, the matching filter is built once, and only the traits are read again on
 * each check. Because of this, a survey's audience result follows trait, locale or orientation
 * changes without being mapped again.
 */
package com.talsano.surveys.entities.survey.audience

import app.audience.filter.AudienceFilter
import app.audience.filter.BooleanAttributeFilter
import app.audience.filter.DateTimeAttributeFilter
import app.audience.filter.NumberAttributeFilter
import app.audience.filter.StringAttributeFilter
import app.audience.filter.TimeIntervalAttributeFilter
import app.screen.Clock
import app.screen.OrientationProvider
import app.support.LocaleProvider
import app.targeting.Orientation
import app.targeting.SurveyCondition
import io.UserTraitsSource

// Each audience rule becomes a condition that reads the current device or visitor state when checked.

internal fun NetworkAudienceLocaleFilter.toDomainModel(localeProvider: LocaleProvider) =
    SurveyCondition { localeProvider.currentLocale().language in locales }

// A visitor is known once the app has given any trait.
internal fun NetworkAudienceKnownUserFilter.toDomainModel(userTraitsProvider: UserTraitsSource) =
    SurveyCondition { userTraitsProvider.getAllTraits().isNotEmpty() == isKnown }

/**
 * The platform is fixed, so this passes only when platforms contains exactly "android", with
 * matching case.
 */
internal fun NetworkAudiencePlatformFilter.toDomainModel() = SurveyCondition { "android" in platforms }

/**
 * The rule's orientation string is parsed on every check and compared with the device's current
 * orientation.
 */
internal fun NetworkAudienceScreenOrientationFilter.toDomainModel(orientationProvider: OrientationProvider) =
    SurveyCondition { Orientation.parse(orientation) == orientationProvider.orientation }

/**
 * Picks the attribute filter for the rule's kind, then wraps it in a condition.
 */
internal fun NetworkAudienceUserFilter.toDomainModel(
    userTraitsProvider: UserTraitsSource,
    timestampProvider: Clock,
): SurveyCondition {
    // The sealed type makes this when exhaustive, so adding a rule kind requires a branch here.
    val filter: AudienceFilter = when (this) {
        is NetworkAudienceUserFilter.StringAttribute -> StringAttributeFilter(attributeName, operator, values)
        is NetworkAudienceUserFilter.NumberAttribute -> NumberAttributeFilter(attributeName, operator, values)
        is NetworkAudienceUserFilter.BooleanAttribute -> BooleanAttributeFilter(attributeName, operator)
        is NetworkAudienceUserFilter.DateTimeAttribute -> DateTimeAttributeFilter(attributeName, operator, values)
        is NetworkAudienceUserFilter.TimeIntervalAttribute ->
            TimeIntervalAttributeFilter(attributeName, operator, values, timestampProvider)
    }
    // Every check reads all traits again, so a trait given after mapping is still seen.
    return SurveyCondition { filter.matches(userTraitsProvider.getAllTraits()) }
}
