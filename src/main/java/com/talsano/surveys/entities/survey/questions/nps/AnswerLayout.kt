/*
 * Layout for NPS answers; SurveyNpsPointSettings treats a null layout as Default.
 */
package com.talsano.surveys.entities.survey.questions.nps

enum class AnswerLayout {
    Default,
    Horizontal,
}
