/*
 * Three packed ARGB colour ints; @ColorInt lets lint check that callers pass colours.
 */
package com.talsano.surveys.entities.survey.theme

import androidx.annotation.ColorInt

data class MicroColorScheme(
    @ColorInt val background: Int,
    @ColorInt val question: Int,
    @ColorInt val answer: Int,
) : ColorScheme
