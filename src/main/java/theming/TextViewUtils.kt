/*
 * Keeps TextView styling in one place. @JvmStatic lets Java call these helpers as static methods,
 * and the extension gives Kotlin the same colour rule.
 */
package theming

import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

object TextViewUtils {
    @JvmStatic
    fun applyTextColor(textView: TextView, @ColorInt color: Int) {
        textView.setTextColor(color)
    }

    /**
     * A null or blank text hides the view.
     */
    @JvmStatic
    fun setTextOrGone(textView: TextView, text: String?) {
        textView.text = text
        // The text is set even when it is hidden. For example, "  " is stored but the view is
        // GONE.
        textView.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    @JvmStatic
    fun applyColorScheme(textView: TextView, colorScheme: MicroColorScheme) {
        // Delegates to the extension, so Java and Kotlin callers share one colour rule.
        textView.applyColorScheme(colorScheme)
    }
}

/**
 * Answer texts take the scheme's answer colour.
 */
fun TextView.applyColorScheme(colorScheme: MicroColorScheme) {
    setTextColor(colorScheme.answer)
}
