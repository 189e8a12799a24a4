/*
 * Binds a MicroColorScheme point view whose applyColorScheme ignores any given scheme, null
 * included.
 */
package app.survey.ui

import app.survey.smiley.SurveyPointViewBase
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

class MicroColorSchemeBinder : SurveyPointViewBase<MicroColorScheme>() {
    override fun applyColorScheme(colorScheme: MicroColorScheme?) {}
}
