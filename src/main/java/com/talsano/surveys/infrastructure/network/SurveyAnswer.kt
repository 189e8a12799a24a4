package com.talsano.surveys.infrastructure.network

/**
 * One answer as the question screens fill it in and the API receives it. answer is the chosen
 * text, content a typed text or comment, answerType a form field's type.
 */
data class SurveyAnswer(
    var questionAnswerId: Long? = null,
    var answer: String? = null,
    var content: String? = null,
    var answerType: String? = null,
    var finished: Boolean? = null,
    var completionRate: Double? = null,
)
