/*
 * Theme data only: SurveyThemeSettings accepts just a MicroColorScheme, which matches the single
 * ThemeType value.
 */
package com.talsano.surveys.entities.survey.theme

/**
 * type picks the question screens; settings carry the colours they are drawn in.
 */
data class SurveyTheme(
    val type: ThemeType,
    val settings: SurveyThemeSettings,
)

data class SurveyThemeSettings(
    val colorScheme: MicroColorScheme,
)
