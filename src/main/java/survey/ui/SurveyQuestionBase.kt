/*
 * Common supertype for question displayers, parameterised by an optional colour scheme.
 */
package survey.ui

import app.survey.point.BaseSurveyPointDisplayer
import com.talsano.surveys.entities.survey.theme.ColorScheme

abstract class SurveyQuestionBase<T : ColorScheme?> : BaseSurveyPointDisplayer<T>()
