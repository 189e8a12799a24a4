/*
 * Lists submit modes; HIDDEN is the only one declared.
 */
package com.talsano.surveys.entities.models

/**
 * HIDDEN: the point submits itself on a pick, so no submit button shows.
 */
enum class SubmitValidationType {
    HIDDEN,
}
