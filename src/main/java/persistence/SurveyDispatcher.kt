/*
 * Fans survey events out to registered listeners on the thread behind mainHandler. Plain listeners
 * receive every event. An integration listener receives events only while the stored workspace has
 * an enabled integration with its provider. That check, and the reading of the workspace, happen
 * inside each posted runnable, so they reflect the state at delivery time. submitAnswers posts
 * answer events and then, if any answer is finished, a completion notice. startSurvey posts the
 * shown events, and endSurvey posts the closed events.
 */
package persistence

import android.os.Handler
import app.screen.UrlTemplateUtils
import com.talsano.surveys.entities.survey.Workspace
import com.talsano.surveys.infrastructure.network.SurveyAnswer

class SurveyDispatcher(
    private val mainHandler: Handler,
    private val persistenceManager: PersistenceManager,
    private val workspaceLoader: WorkspaceLoader
) {

    /**
     * True from an answer submission until endSurvey.
     */
    private var isActive = false
    private var listeners = listOf<SurveyListener>()

    /**
     * The list is replaced rather than mutated, so an iteration already under way keeps its
     * snapshot. Adding twice delivers twice, and removing drops one copy.
     */
    fun addListener(listener: SurveyListener) {
        listeners = listeners + listener
    }

    fun removeListener(listener: SurveyListener) {
        listeners = listeners - listener
    }

    /**
     * On duplicate keys, the later listener's payload wins.
     */
    fun getIntegrationPayloads(): Map<String, IntegrationPayload> =
        getActiveIntegrationListeners().fold(mutableMapOf<String, IntegrationPayload>()) { payloadsMap, listener ->
            payloadsMap.putAll(listener.getPayloads())
            payloadsMap
        }

    /**
     * Answer events and any completion notice are posted in that order to the same handler, so
     * listeners see the answer before completion.
     */
    fun submitAnswers(responseUuid: String, visitorUuid: String, answerDetails: AnswerDetails) {
        isActive = true
        // The event is built inside the runnable, so the workspace and the listener filter are
        // read on the main thread when it runs.
        postToMainThread {
            sendAnswerEvents(responseUuid, visitorUuid, answerDetails)
        }
        completeIfFinished(answerDetails.survey.id, answerDetails.answers)
    }

    fun startSurvey(surveyId: String) {
        postToMainThread { notifyShown(surveyId) }
        onSurveyEvent(surveyId)
    }

    fun endSurvey(surveyId: String) {
        isActive = false
        postToMainThread { notifyEnded(surveyId) }
    }

    private fun sendAnswerEvents(surveyResponseUuid: String, visitorUuid: String, answerDetails: AnswerDetails) {
        // The filter runs once per delivery, so a listener added before the runnable runs is
        // included.
        getActiveListeners().forEach { listener ->
            val canSendInputFields = listener is IntegrationListener && shouldSendInputFields(listener)
            // Plain listeners always get input fields. Integration listeners get them only when
            // their workspace integration allows it, so the event is built per listener.
            val response = createResponseEvent(surveyResponseUuid, visitorUuid, answerDetails, canSendInputFields || listener !is IntegrationListener)
            listener.onResponseSent(response)
            // onAnswerReceived receives the same mapped answer as the response event, which that
            // listener's input-field setting already shaped.
            listener.onAnswerReceived(answerDetails.survey.id, answerDetails.question.id, response.answer)
        }
    }

    private fun onSurveyEvent(surveyId: String) {}

    private fun completeIfFinished(surveyId: String, answers: List<SurveyAnswer>) {
        // finished is nullable, and only an explicit true counts.
        if (answers.any { it.finished == true }) {
            postToMainThread { notifyCompleted(surveyId) }
            onSurveyEvent(surveyId)
        }
    }

    private fun createResponseEvent(
        surveyResponseUuid: String,
        visitorUuid: String,
        answerDetails: AnswerDetails,
        canSendInputFields: Boolean
    ): QuestionAnsweredEvent {
        val answer = SurveyAnswerMapper.map(answerDetails.question, answerDetails.answers, canSendInputFields)
        // The workspace's answer URL template is filled with the survey id and the response uuid.
        val surveyStatusUrl = UrlTemplateUtils.fillUrlTemplate(getWorkspace().panelAnswerUrlTemplate, answerDetails.survey.id, surveyResponseUuid)
        return QuestionAnsweredEvent(
            surveyResponseUuid,
            visitorUuid,
            answerDetails.survey.id,
            answerDetails.survey.name,
            answerDetails.question.id,
            answerDetails.question.title.orEmpty(),
            answer,
            surveyStatusUrl,
        )
    }

    private fun notifyShown(surveyId: String) {
        getActiveListeners().forEach {
            // Each listener gets the id callback first and then the event object.
            it.onSurveyShown(surveyId)
            it.onShownEvent(SurveyShownEvent(surveyId))
        }
    }

    private fun notifyCompleted(surveyId: String) {
        getActiveListeners().forEach {
            it.onSurveyCompleted(surveyId)
            it.onCompletedEvent(SurveyCompletedEvent(surveyId))
        }
    }

    private fun notifyEnded(surveyId: String) {
        getActiveListeners().forEach {
            it.onSurveyClosed(surveyId)
            it.onClosedEvent(SurveyClosedEvent(surveyId))
        }
    }

    private fun getActiveIntegrationListeners(): List<IntegrationListener> {
        // Only enabled integrations count toward this provider list.
        val activeIntegrationProviders = getWorkspace().integrations.filter { it.enabled }.map { it.provider }
        return listeners.filterIsInstance<IntegrationListener>()
            .filter { activeIntegrationProviders.contains(it.getProvider()) }
    }

    private fun getActiveListeners(): List<SurveyListener> {
        // Plain listeners always pass. Integration listeners need an enabled workspace integration
        // with their provider.
        return listeners.filterNot { it is IntegrationListener && !getActiveIntegrationListeners().contains(it) }
    }

    /**
     * Throws IllegalStateException when no workspace is stored. Posted callbacks read it only when
     * they run.
     */
    private fun getWorkspace(): Workspace = checkNotNull(persistenceManager.workspace)

    private fun shouldSendInputFields(listener: IntegrationListener): Boolean {
        // Uses the first integration with this provider, whether enabled or not, and returns false
        // when none matches.
        return getWorkspace().integrations.find { it.provider == listener.getProvider() }?.sendInputFields ?: false
    }

    private fun postToMainThread(runnable: () -> Unit) {
        // Runnables run on the handler's looper in the order they were posted, whatever thread
        // posts them.
        mainHandler.post(runnable)
    }
}
