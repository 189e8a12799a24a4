/*
 * Moves answers and seen-survey ids from local storage to the API whenever either pending set
 * changes or the connection returns. Storage subscriptions keep the latest snapshots in two
 * volatile fields. Each trigger launches one run on a single-lane dispatcher, and that run sends
 * the snapshot it finds. A successful send removes the item from storage, which emits a new
 * snapshot and starts another run.
 */
package persistence

import app.support.ConnectivityMonitor
import app.support.Logger
import com.talsano.surveys.entities.survey.AnsweredSurveyPoint
import com.talsano.surveys.infrastructure.network.TalsanoApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Sends the pending answers and seen survey ids while the device is connected: as soon as they
 * are pending, and again when the connection comes back. A sent one leaves the pending set; a
 * failed one stays there for the next try.
 */
class AnalyticsSender @JvmOverloads constructor(
    private val answerStorage: AnswerStorage,
    private val talsanoApi: TalsanoApi,
    private val connectivityMonitor: ConnectivityMonitor,
    private val logger: Logger,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    // One send at a time, so each run sees the pending sets as the previous run left them.
    private val scope = CoroutineScope(ioDispatcher.limitedParallelism(1))

    @Volatile
    private var answers: Set<AnsweredSurveyPoint> = emptySet()

    @Volatile
    private var surveyIds: Set<String> = emptySet()

    init {
        // Each emission replaces the whole set rather than merging into it.
        answerStorage.answeredPoints.subscribe {
            answers = it
            sendPending()
        }
        answerStorage.surveyIds.subscribe {
            surveyIds = it
            sendPending()
        }
        connectivityMonitor.connectionState().subscribe { connected ->
            if (connected) sendPending()
        }
    }

    private fun sendPending() {
        // When offline, nothing is queued. The connectionState subscription calls sendPending
        // again once the connection comes back.
        if (!connectivityMonitor.isConnected()) return
        scope.launch {
            // The field is read when the run starts. A set that arrives during the run is handled
            // by the next run.
            answers.forEach { point ->
                try {
                    talsanoApi.sendAnswer(point)
                    logger.info("Answer to survey ${point.surveyId} sent.")
                    // The item is removed only after sendAnswer returns without throwing. A failed
                    // send keeps the answer in storage.
                    answerStorage.removeAnswerToSend(point)
                    answerStorage.saveAttributes(point.visitorData.attributes)
                } catch (e: Exception) {
                    logger.error(e)
                }
            }
            // Seen ids are sent after all answers in the same run. A failure on one id does not
            // stop the others.
            surveyIds.forEach { surveyId ->
                try {
                    talsanoApi.sendSeenSurvey(surveyId)
                    logger.info("Seen survey $surveyId sent.")
                    answerStorage.removeSurveyIdToSend(surveyId)
                } catch (e: Exception) {
                    logger.error(e)
                }
            }
        }
    }
}
