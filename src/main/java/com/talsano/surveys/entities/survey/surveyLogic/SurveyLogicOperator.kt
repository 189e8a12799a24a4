/*
 * Joins logic groups or fields: all must match, or any one.
 */
package com.talsano.surveys.entities.survey.surveyLogic

enum class SurveyLogicOperator {
    AND,
    OR,
}
