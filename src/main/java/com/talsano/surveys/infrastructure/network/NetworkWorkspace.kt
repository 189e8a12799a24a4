package com.talsano.surveys.infrastructure.network

import app.targeting.SurveyFilterFactory
import com.talsano.surveys.entities.survey.Integration
import com.talsano.surveys.entities.survey.NetworkSurvey
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.Workspace
import java.util.Date
import java.util.Locale

/**
 * A workspace as the API sends it. installing is true until the API has had the installed event.
 */
data class NetworkWorkspace(
    val surveys: List<NetworkSurvey>,
    val integrations: List<Integration> = emptyList(),
    val panelAnswerUrlTemplate: String,
    val installing: Boolean = false,
)

/**
 * Each survey gets its targeting filters followed by its audience filters, and the language of
 * [locale].
 */
internal fun NetworkWorkspace.mapToWorkspace(
    locale: Locale,
    date: Date,
    filterFactory: SurveyFilterFactory,
): Workspace = Workspace(
    surveys = surveys.map { survey ->
        Survey(
            id = survey.id,
            name = survey.name,
            languageCode = locale.language,
            settings = survey.settings,
            theme = survey.theme,
            points = survey.points,
            displayFilters = filterFactory.createSurveyFilters(survey) +
                (survey.audience?.let(filterFactory::createAudienceFilters) ?: emptyList()),
        )
    },
    integrations = integrations,
    panelAnswerUrlTemplate = panelAnswerUrlTemplate,
)
