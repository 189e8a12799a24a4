/*
 * Binds a controller's boolean flow to a checkbox row. The row reads the flow as Compose state and
 * writes taps back through setValue.
 */
package sameasshipping

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import resources.R

/**
 * The "same as shipping" checkbox with its label; a tap on the row flips the controller's value.
 */
@Composable
internal fun SameAsShippingElementUI(controller: SameAsShippingController) {
    // Shows unchecked until the flow's first value arrives.
    val checked by controller.valueFlow.collectAsState(initial = false)
    Row(
        modifier = Modifier.toggleable(checked, role = Role.Checkbox, onValueChange = controller::setValue),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null onCheckedChange keeps the box itself from taking clicks, so each tap toggles once
        // through the row.
        Checkbox(checked = checked, onCheckedChange = null)
        Text(stringResource(R.string.same_as_shipping_label))
    }
}
