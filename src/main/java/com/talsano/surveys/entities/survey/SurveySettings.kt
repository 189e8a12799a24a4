package com.talsano.surveys.entities.survey

/**
 * A missing value counts as false, zero delay or no rollout chance where it is read.
 */
data class SurveySettings(
    val displayNotEngaged: Boolean? = null,
    val displayDelaySeconds: Int? = null,
    val percentage: Double? = null,
    val showProgressBar: Boolean? = null,
)
