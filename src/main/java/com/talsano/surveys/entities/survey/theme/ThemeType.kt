/*
 * MICRO is the only value, so every theme is micro.
 */
package com.talsano.surveys.entities.survey.theme

enum class ThemeType {
    MICRO,
}
