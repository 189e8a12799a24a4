/*
 * A survey point displayer that ignores the colour scheme it is given and adds nothing else.
 */
package survey.pointui

import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import app.survey.point.BaseSurveyPointDisplayer

class NoOpPointFragment : BaseSurveyPointDisplayer<MicroColorScheme>() {
    override fun applyColorScheme(scheme: MicroColorScheme) {
        // NOOP
    }
}
