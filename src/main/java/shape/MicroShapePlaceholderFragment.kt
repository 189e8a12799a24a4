/*
 * Survey point view for micro color schemes; applying a color scheme does nothing.
 */
package shape

import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import app.survey.point.BaseSurveyPointView

class MicroShapePlaceholderFragment : BaseSurveyPointView<MicroColorScheme>() {
    override fun applyColorScheme(colorScheme: MicroColorScheme?) {}
}
