/*
 * Picks a readable text colour for a background and sets a colour's alpha. A background with
 * luminance 0.6 gets black text, and one with 0.4 gets white. Opacity 0.5 gives 127.5, which
 * rounds to alpha 128.
 */
package colors

import android.graphics.Color
import androidx.annotation.ColorInt
import kotlin.math.roundToInt

class ColorUtils {
    companion object {
        /**
         * Black on light backgrounds, white on dark ones.
         */
        @JvmStatic
        @ColorInt
        fun textColor(@ColorInt backgroundColor: Int): Int =
            if (androidx.core.graphics.ColorUtils.calculateLuminance(backgroundColor) > 0.5) Color.BLACK else Color.WHITE

        /**
         * The colour with its alpha set to opacity, from 0 (transparent) to 1 (opaque).
         */
        @JvmStatic
        @ColorInt
        fun applyOpacity(@ColorInt color: Int, opacity: Float): Int =
            androidx.core.graphics.ColorUtils.setAlphaComponent(color, (opacity * 255).roundToInt())
    }
}
