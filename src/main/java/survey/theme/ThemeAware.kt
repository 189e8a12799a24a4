/*
 * Lets an object hold a theme: setTheme stores one and resetTheme clears it.
 */
package survey.theme

import com.talsano.surveys.entities.survey.theme.ThemeType

internal interface ThemeAware {
    fun resetTheme()
    fun setTheme(themeType: ThemeType)
}
