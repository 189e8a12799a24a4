package app.survey.api

import io.PresentationStateSource

interface VisibilityListener : PresentationStateSource {
    /**
     * Receives true when shown and false when hidden.
     */
    fun setShown(shown: Boolean)
}
