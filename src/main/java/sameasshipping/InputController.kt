/*
 * Exposes a form field's label, text, entry and error as flows, and takes new text only through
 * setRawValue.
 */
package sameasshipping

import kotlinx.coroutines.flow.Flow
import survey.formfield.FormFieldEntry

/**
 * A form field's state: label resource, value as text and as entry, and its error.
 */
internal interface InputController {
    val labelFlow: Flow<Int>
    val stringFlow: Flow<String>
    val rawFieldValue: Flow<String>
    val errorFlow: Flow<FieldError?>
    val textFieldFlow: Flow<FormFieldEntry>

    fun setRawValue(rawValue: String)
}
