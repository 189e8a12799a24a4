package survey.nps.view

import base.ColorSchemeBinder
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

/**
 * The override binds no views, so any scheme passed here changes nothing.
 */
class NpsColorSchemeBinder : ColorSchemeBinder<MicroColorScheme>() {
    override fun bindColorScheme(colorScheme: MicroColorScheme) {
    }
}
