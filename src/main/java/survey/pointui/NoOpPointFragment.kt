package survey.pointui

import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import fragments.BaseSurveyFragment

/**
 * Fragment that ignores the colour scheme; applying a scheme changes nothing.
 */
class NoOpPointFragment : BaseSurveyFragment<MicroColorScheme>() {
    override fun applyColorScheme(scheme: MicroColorScheme) {
        // NOOP
    }
}
