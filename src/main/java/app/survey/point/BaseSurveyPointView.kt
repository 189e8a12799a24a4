package app.survey.point

import com.talsano.surveys.entities.survey.theme.ColorScheme

/**
 * Base of the point fragments that also accept a missing colour scheme.
 */
abstract class BaseSurveyPointView<T : ColorScheme> : BaseSurveyPointDisplayer<T?>()
