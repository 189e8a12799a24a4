package persistence

import app.support.Logger
import app.support.SentAttributesFilter
import com.talsano.surveys.entities.survey.AnsweredSurveyPoint
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.infrastructure.network.VisitData
import com.talsano.surveys.infrastructure.network.VisitorData
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Class that saves the answers given to surveys and passes them on for sending.
 *
 * @property persistenceManager Storage of the visitor data, answers and survey statuses.
 * @property eventManager Manager that receives the submitted answers and provides the integration payloads.
 * @property logger [Logger] instance used for logging.
 * @property traitsDifferencesProvider Provider of the visitor traits that still need to be sent.
 * @property ioDispatcher Dispatcher for doing I/O-bound work off the main thread.
 */
class AnswersManager @JvmOverloads constructor(
    private val persistenceManager: PersistenceManager,
    private val eventManager: SurveyDispatcher,
    private val logger: Logger,
    private val traitsDifferencesProvider: SentAttributesFilter,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    // Response UUIDs keyed by survey id, created when a survey is seen.
    private val responseUuids = ConcurrentHashMap<String, String>()

    private suspend fun loadVisitorData(): VisitorData = withContext(ioDispatcher) {
        var visitorId = persistenceManager.storedUuid

        if (visitorId == null) {
            visitorId = UUID.randomUUID().toString()
            persistenceManager.saveUuid(visitorId)
        }

        // Only traits not yet recorded as sent are included.
        val traitsMap = traitsDifferencesProvider.attributesToSend(
            persistenceManager.alreadySentAttributes,
            persistenceManager.traits
        )
        VisitorData(
            visitorId,
            traitsMap
        )
    }

    private suspend fun saveAnsweredQuestion(
        answeredSurveyPoint: AnsweredSurveyPoint,
        questionId: Long
    ) {
        // A failed save is only logged, so the answers are still submitted afterwards.
        try {
            withContext(ioDispatcher) {
                persistenceManager.addAnsweredPoint(answeredSurveyPoint)
                logger.debug("Answer to the question (id: $questionId) has been saved and will be sent.")
            }
        } catch (e: Exception) {
            logger.error(
                IllegalStateException(
                    "Could not save the answer to the question with id: $questionId",
                    e
                )
            )
        }
    }

    fun calculateCompletionRate(answerCount: Int, maxPath: Int): Double {
        // Percentage of answered points out of answered plus remaining ones, e.g. 3 answers with
        // maxPath 1 gives 75.0. With both at zero the result is NaN.
        return (answerCount.toDouble() / (answerCount + maxPath)) * 100.0
    }

    suspend fun questionAnswered(answerDetails: AnswerDetails, maxPath: Int) {
        val point = answerDetails.question

        val answers = answerDetails.answers
        // Nullify the answer contents for Smiley Scale questions.
        if (point.answerType == "smiley_scale") {
            // This changes the caller's answer objects in place, so the AnswerDetails later passed
            // to submitAnswers also carries the null contents.
            answers.forEach { it.content = null }
        }
        val survey = answerDetails.survey
        // The count is raised first so that the answer being handled is included in the completion
        // rate.
        survey.incrementAnswerCount()
        val completionRate = calculateCompletionRate(survey.answerCount, maxPath)
        // Every answer to this question gets the same rate.
        answers.forEach { it.completionRate = completionRate }

        val visitorData = loadVisitorData()
        val integrationPayloads = eventManager.getIntegrationPayloads()

        val pointId = point.id
        val surveyId = survey.id

        // surveySeen must have run for this survey beforehand, or this throws
        // IllegalStateException.
        val responseUuid = checkNotNull(responseUuids[survey.id])

        val visitData = VisitData().apply {
            languageCode = survey.languageCode
        }

        val answeredSurveyPoint = AnsweredSurveyPoint(
            surveyId,
            responseUuid,
            pointId,
            visitorData,
            visitData,
            answers,
            integrationPayloads
        )

        // Save the answer
        saveAnsweredQuestion(answeredSurveyPoint, point.id)

        // Send the data
        eventManager.submitAnswers(responseUuid, visitorData.visitorUuid, answerDetails)
    }

    fun surveySeen(survey: Survey, presentationTime: Date) {
        val responseUuid = UUID.randomUUID().toString()
        // The UUID is stored synchronously before the background work starts, so it is ready for
        // questionAnswered even while the seen status is still being saved. Seeing the same survey
        // again replaces it.
        responseUuids[survey.id] = responseUuid
        CoroutineScope(ioDispatcher).launch {
            try {
                persistenceManager.addSurveyIdToSend(survey.id)
                persistenceManager.markSurveyShown(survey.id, presentationTime)
                logger.debug("`Seen` status of survey ${survey.id} has been saved.")
            } catch (e: Exception) {
                logger.error(IllegalStateException("Could not save the `seen` status of the survey", e))
            }
        }
    }
}
