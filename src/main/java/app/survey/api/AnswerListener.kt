package app.survey.api

import app.targeting.ActiveEvent
import io.ActiveEventSource

/**
 * Called for each answer event; also acts as an ActiveEventSource.
 */
interface AnswerListener : ActiveEventSource {
    fun onAnswer(event: ActiveEvent?)
}
