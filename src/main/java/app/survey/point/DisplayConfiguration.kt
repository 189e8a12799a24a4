package app.survey.point

/**
 * How a point's screen is laid out. packContentAndSubmitTogether chains the answers and the submit
 * button in the middle of a full-screen point.
 */
data class DisplayConfiguration(
    val hidePreviousButton: Boolean,
    val hideNextButton: Boolean,
    val hideAnswers: Boolean,
    val hideScale: Boolean,
    val hideMultiline: Boolean,
    val hideRating: Boolean,
    val hideUnscaledAnswers: Boolean,
    val packContentAndSubmitTogether: Boolean = false,
)
