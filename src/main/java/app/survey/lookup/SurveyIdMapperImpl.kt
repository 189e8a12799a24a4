/*
 * Appends the survey id, form-encoded as UTF-8, to a fixed link, so an id "a b" arrives as "a+b".
 */
package app.survey.lookup

import java.net.URLEncoder

/**
 * Maps a survey id to the powered-by link opened from that survey.
 */
internal class SurveyIdMapperImpl : SurveyIdMapper {
    override fun resolve(surveyId: String): String =
        "https://talsano.com/?utm_source=sdk&survey_id=" + URLEncoder.encode(surveyId, "UTF-8")
}
