package persistence

/**
 * Every callback defaults to a no-op. SurveyDispatcher invokes them from runnables posted to its main
 * handler.
 */
open class SurveyListener {
    open fun onAnswerReceived(surveyId: String, questionId: Long, answer: TalsanoAnswer) {}
    open fun onResponseSent(event: QuestionAnsweredEvent) {}
    open fun onSurveyShown(surveyId: String) {}
    open fun onShownEvent(event: SurveyShownEvent) {}
    open fun onSurveyCompleted(surveyId: String) {}
    open fun onCompletedEvent(event: SurveyCompletedEvent) {}
    open fun onSurveyClosed(surveyId: String) {}
    open fun onClosedEvent(event: SurveyClosedEvent) {}
}
