/*
 * Store contract that adds the shown flag's setter to PresentationStateSource.
 */
package app.survey.api

import io.PresentationStateSource

interface PresentationStateStore : PresentationStateSource {
    /**
     * Receives true when shown and false when hidden.
     */
    fun setShown(shown: Boolean)
}
