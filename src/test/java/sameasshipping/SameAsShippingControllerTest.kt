/*
 * Tests SameAsShippingController. Its string, entry, error and raw flows start from the
 * constructor value and follow setRawValue. Its Compose checkbox is rendered in a Robolectric
 * activity and found through the semantics tree, then checked for its label, its state and the
 * effect of a click.
 */
package sameasshipping

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.state.ToggleableState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import survey.formfield.FormFieldEntry

@RunWith(RobolectricTestRunner::class)
class SameAsShippingControllerTest {
    @Test
    fun flowsFollowTheValue() = runBlocking {
        val controller = SameAsShippingController(true)
        assertEquals("true", controller.stringFlow.first())
        assertEquals(FormFieldEntry("true", true), controller.textFieldFlow.first())
        // A boolean field never reports an error here, whatever the value.
        assertNull(controller.errorFlow.first())
        controller.setRawValue("false")
        // The entry follows the new raw value, and "false" still counts as valid.
        assertEquals(FormFieldEntry("false", true), controller.textFieldFlow.first())
        controller.setRawValue("False")
        assertEquals("true", controller.rawFieldValue.first())
    }

    @Test
    fun checkboxShowsTheLabelAndATapFlipsTheValue() = runBlocking {
        val controller = SameAsShippingController(false)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val view = ComposeView(activity)
        activity.setContentView(view)
        view.setContent {
            controller.ComposeUI(true, object : SectionFieldElement {}, Modifier, emptySet(), null, 0, 0)
        }
        val looper = shadowOf(Looper.getMainLooper())
        // Idling lets composition and layout finish before the semantics tree is read.
        looper.idle()
        // The merged tree (true) folds the label's text into the clickable checkbox node. That is
        // why a single node carries both OnClick and the Text read below.
        val box = (view.getChildAt(0) as ViewRootForTest).semanticsOwner.getAllSemanticsNodes(true)
            .single { SemanticsActions.OnClick in it.config }
        assertEquals("Same as shipping", box.config[SemanticsProperties.Text].joinToString { it.text })
        // The controller started with false, so the box reads Off.
        assertEquals(ToggleableState.Off, box.config[SemanticsProperties.ToggleableState])
        // Runs the click action directly, without a touch event, then idles so that the state
        // change reaches valueFlow.
        box.config[SemanticsActions.OnClick].action!!()
        looper.idle()
        assertEquals(true, controller.valueFlow.first())
    }
}
