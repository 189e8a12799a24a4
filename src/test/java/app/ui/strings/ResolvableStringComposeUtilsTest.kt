/*
 * Checks that ResolvableString.resolve, when called inside a composition, resolves the string
 * resource against that composition's context and returns the label text.
 */
package app.ui.strings

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ComposeView
import com.stripe.android.core.strings.ResolvableString
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resources.R

@RunWith(RobolectricTestRunner::class)
class ResolvableStringComposeUtilsTest {
    @Test
    fun resolvesAgainstTheCompositionContext() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var text: String? = null
        activity.setContentView(ComposeView(activity).apply {
            setContent { text = ResolvableString(R.string.same_as_shipping_label).resolve() }
        })
        // setContent composes on the main looper, so the looper must be idled before text is read.
        // Without this, text would still be null.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Same as shipping", text)
    }
}
