package com.talsano.surveys.entities.survey

/**
 * panelAnswerUrlTemplate holds the {survey_id} and {response_uuid} placeholders.
 */
data class Workspace(
    val surveys: List<Survey>,
    val integrations: List<Integration>,
    val panelAnswerUrlTemplate: String,
)

/**
 * A listener with this provider gets events only while enabled, and input fields only with
 * sendInputFields.
 */
data class Integration(
    val provider: String,
    val enabled: Boolean,
    val sendInputFields: Boolean,
)
