/*
 * Tells, as a boolean, whether a presentation is showing now.
 */
package io

interface PresentationStateSource {
    fun isShown(): Boolean
}
