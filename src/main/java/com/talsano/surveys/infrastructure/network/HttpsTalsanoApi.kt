/*
 * Talks to the surveys API through NetworkClient. The workspace is fetched with a GET and parsed
 * into NetworkWorkspace, while the install, answer and seen events are POSTed as JSON bodies built
 * by TalsanoSerializer. Every path sits under workspacePath.
 */
package com.talsano.surveys.infrastructure.network

import app.support.Logger
import com.squareup.moshi.Types
import com.talsano.surveys.entities.survey.AnsweredSurveyPoint
import com.talsano.surveys.infrastructure.serialization.TalsanoSerializer
import wm.NetworkClient

/**
 * Every call addresses the workspace named by the host app's workspace key.
 */
class HttpsTalsanoApi(
    private val networkClient: NetworkClient,
    private val serializer: TalsanoSerializer,
    private val logger: Logger,
) : TalsanoApi {
    /**
     * Recomputed on each read, so every call uses the workspaceKey that networkClient holds at
     * that moment.
     */
    private val workspacePath: String
        get() = "workspaces/${networkClient.workspaceKey}"

    override fun loadWorkspace(): NetworkWorkspace {
        val json = networkClient.get(workspacePath)
        logger.debug("Workspace: $json")
        // checkNotNull throws IllegalStateException when the body deserializes to null, as a JSON
        // null does.
        return checkNotNull(serializer.deserialize(json, NetworkWorkspace::class.java))
    }

    override fun sendInstalledEvent() {
        networkClient.post("$workspacePath/installed", "{}")
    }

    override fun sendAnswer(answeredPoint: AnsweredSurveyPoint) {
        networkClient.post("$workspacePath/answers", serializer.serialize(answeredPoint, AnsweredSurveyPoint::class.java))
    }

    override fun sendSeenSurvey(surveyId: String) {
        // The body is the one-entry object {"surveyId": surveyId}.
        networkClient.post("$workspacePath/seen", serializer.serialize(mapOf("surveyId" to surveyId), STRING_MAP_TYPE))
    }

    private companion object {
        /**
         * Built once; Moshi needs this Type to pick its Map<String, String> adapter.
         */
        val STRING_MAP_TYPE = Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
    }
}
