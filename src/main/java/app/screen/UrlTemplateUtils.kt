/*
 * Replaces every "{survey_id}" and "{response_uuid}" placeholder in a URL template with the given
 * values.
 */
package app.screen

object UrlTemplateUtils {
    fun fillUrlTemplate(templateUrl: String, surveyId: String, responseUuid: String): String {
        return templateUrl
            .replace("{survey_id}", surveyId)
            .replace("{response_uuid}", responseUuid)
    }
}
