/*
 * Narrows BaseSurveyPointDisplayer to a ColorScheme-typed base for smiley-scale content.
 */
package app.survey.smiley

import app.survey.point.BaseSurveyPointDisplayer
import com.talsano.surveys.entities.survey.theme.ColorScheme

abstract class SurveyPointThemeBase<T : ColorScheme> : BaseSurveyPointDisplayer<T>()
