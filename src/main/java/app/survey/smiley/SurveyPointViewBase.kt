/*
 * A ColorScheme-typed base over BaseSurveyPointView, used for SmileyScalePoint's submit area.
 */
package app.survey.smiley

import app.survey.point.BaseSurveyPointView
import com.talsano.surveys.entities.survey.theme.ColorScheme

abstract class SurveyPointViewBase<T : ColorScheme> : BaseSurveyPointView<T>()
