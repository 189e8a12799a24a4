/*
 * Pairs a form field's possibly null value with whether that field counts as complete.
 */
package survey.formfield

data class FormFieldEntry(
    val value: String?,
    val isComplete: Boolean
)
