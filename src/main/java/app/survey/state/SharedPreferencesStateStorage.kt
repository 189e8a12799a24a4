/*
 * Persists the seen survey ids and the answers still waiting to be sent, as JSON strings in
 * SharedPreferences. Each set is written whole under its own key and read back with the matching
 * Moshi type. A missing or unreadable value reads as an empty set.
 */
package app.survey.state

import android.content.SharedPreferences
import app.support.Logger
import com.squareup.moshi.Types
import com.talsano.surveys.entities.survey.AnsweredSurveyPoint
import com.talsano.surveys.infrastructure.serialization.TalsanoSerializer

class SharedPreferencesStateStorage(
    private val preferences: SharedPreferences,
    private val serializer: TalsanoSerializer,
    private val logger: Logger
) : StateStorage {

    override fun loadSeenSurveyIdsToSend(): Set<String> =
        preferences.readJson(SEEN_SURVEY_IDS_TO_SEND_KEY, STRING_SET_TYPE, serializer, logger, emptySet())

    override fun saveSeenSurveyIdsToSend(surveyIds: Set<String>) {
        // The whole set replaces the stored one; nothing is merged.
        preferences.writeJson(SEEN_SURVEY_IDS_TO_SEND_KEY, surveyIds, STRING_SET_TYPE, serializer)
    }

    override fun loadAnswersToSend(): Set<AnsweredSurveyPoint> =
        preferences.readJson(ANSWERS_TO_SEND_KEY, ANSWERS_TYPE, serializer, logger, emptySet())

    override fun saveAnswersToSend(answers: Set<AnsweredSurveyPoint>) {
        preferences.writeJson(ANSWERS_TO_SEND_KEY, answers, ANSWERS_TYPE, serializer)
    }

    override fun clear() {
        // One editor, so both keys are removed in a single apply.
        preferences.edit().remove(SEEN_SURVEY_IDS_TO_SEND_KEY).remove(ANSWERS_TO_SEND_KEY).apply()
    }

    private companion object {
        const val SEEN_SURVEY_IDS_TO_SEND_KEY = "seenSurveyIdsToSendKey"
        const val ANSWERS_TO_SEND_KEY = "answersToSendKey"
        /**
         * Parameterized types keep the element type, which Set::class.java alone loses to erasure.
         */
        val STRING_SET_TYPE = Types.newParameterizedType(Set::class.java, String::class.java)
        val ANSWERS_TYPE = Types.newParameterizedType(Set::class.java, AnsweredSurveyPoint::class.java)
    }
}
