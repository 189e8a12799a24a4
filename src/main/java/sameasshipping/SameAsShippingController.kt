/*
 * Holds one boolean for a "same as shipping" form field and exposes it as the flows the form code
 * reads. These are the value, its "true"/"false" text, and a FormFieldEntry. The label is fixed
 * and the error flow emits only null. Both setValue and setRawValue write to one MutableStateFlow.
 * The derived flows wrap it and collect it afresh for each collector, so every collector gets the
 * current value first and then each change.
 */
package sameasshipping

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import resources.R
import survey.formfield.FormFieldEntry

internal class SameAsShippingController(
    initialValue: Boolean
) : InputController, SectionFieldComposable {
    override val labelFlow: Flow<Int> = MutableStateFlow(R.string.same_as_shipping_label)

    /**
     * This is the only mutable state. Because it is a StateFlow, setting the value it already
     * holds emits nothing new.
     */
    private val valueState = MutableStateFlow(initialValue)

    val valueFlow: Flow<Boolean> = valueState

    /**
     * Each boolean is mapped to its toString, so true becomes "true".
     */
    override val stringFlow: Flow<String> = BooleanStringFlow(valueFlow)

    override val rawFieldValue: Flow<String> = stringFlow

    override val errorFlow: Flow<FieldError?> = flowOf(null)

    private val visibleFlow: Flow<Boolean> = flowOf(true)

    /**
     * The second FormFieldEntry argument is always true, whatever the value; false gives
     * FormFieldEntry("false", true).
     */
    override val textFieldFlow: Flow<FormFieldEntry> = TextFieldFlow(rawFieldValue)

    @Composable
    override fun ComposeUI(
        enabled: Boolean,
        field: SectionFieldElement,
        modifier: Modifier,
        hiddenIdentifiers: Set<IdentifierSpec>,
        lastTextFieldIdentifier: IdentifierSpec?,
        rowStart: Int,
        rowEnd: Int
    ) {
        // Only the controller is passed on; the enabled flag, modifier, field, identifiers and row
        // bounds are not used here.
        SameAsShippingElementUI(controller = this)
    }

    override fun setRawValue(rawValue: String) {
        // Anything that is not strictly "true" or "false" counts as checked
        // toBooleanStrictOrNull is case-sensitive: "false" gives false, but "False" or "" gives
        // null and so checks the box.
        setValue(rawValue.toBooleanStrictOrNull() ?: true)
    }

    /**
     * setRawValue ends here too, so both write paths share the same StateFlow behavior.
     */
    fun setValue(value: Boolean) {
        valueState.value = value
    }
}

/**
 * A cold flow that does what map would do: it collects upstream anew for each collector and
 * re-emits every value as a string.
 */
private class BooleanStringFlow(private val upstream: Flow<Boolean>) : Flow<String> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<String>) {
        upstream.collect(object : kotlinx.coroutines.flow.FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                collector.emit(value.toString())
            }
        })
    }
}

/**
 * Same pattern as BooleanStringFlow, wrapping each string in a FormFieldEntry with true as its
 * second argument.
 */
private class TextFieldFlow(private val upstream: Flow<String>) : Flow<FormFieldEntry> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<FormFieldEntry>) {
        upstream.collect(object : kotlinx.coroutines.flow.FlowCollector<String> {
            override suspend fun emit(value: String) {
                collector.emit(FormFieldEntry(value, true))
            }
        })
    }
}
