package app.survey.api

import app.targeting.ActiveScreen
import io.ActiveScreenSource

interface CompletionListener : ActiveScreenSource {
    /**
     * Answers arrive as a Set, so no duplicate entries appear.
     */
    fun onAnswersChanged(answers: Set<ActiveScreen>)
}
