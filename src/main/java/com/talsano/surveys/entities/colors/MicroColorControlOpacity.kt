/*
 * Two fixed opacities: the survey background dim at half, and the date picker overlay near
 * transparent.
 */
package com.talsano.surveys.entities.colors

/**
 * opacityValue runs from 0 (transparent) to 1 (opaque).
 */
enum class MicroColorControlOpacity(val opacityValue: Float) {
    SurveyBackgroundDim(0.5f),
    DatePickerOverlay(0.1f),
}
