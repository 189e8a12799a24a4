package com.talsano.surveys.entities.survey

/**
 * A missing value counts as false, zero delay or no rollout chance where it is read. A seen survey
 * shows again only with recurringPeriodSeconds, and never once stopRecurringAfterSeconds have
 * passed since its first presentation.
 */
data class SurveySettings(
    val displayNotEngaged: Boolean? = null,
    val displayDelaySeconds: Int? = null,
    val percentage: Double? = null,
    val showProgressBar: Boolean? = null,
    val recurringPeriodSeconds: Long? = null,
    val stopRecurringAfterSeconds: Long? = null,
)
