/*
 * Abstract base for text question content, parameterised by its color scheme type.
 */
package textquestion

import com.talsano.surveys.entities.survey.theme.ColorScheme
import app.survey.point.BaseSurveyPointDisplayer

internal abstract class TextSurveyPointDisplayerBase<T : ColorScheme> : BaseSurveyPointDisplayer<T>()
