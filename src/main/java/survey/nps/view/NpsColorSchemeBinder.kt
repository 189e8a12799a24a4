/*
 * A survey point displayer whose applyColorScheme override receives the scheme and does nothing
 * with it.
 */
package survey.nps.view

import app.survey.point.BaseSurveyPointDisplayer
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

class NpsColorSchemeBinder : BaseSurveyPointDisplayer<MicroColorScheme>() {
    override fun applyColorScheme(colorScheme: MicroColorScheme) {
    }
}
