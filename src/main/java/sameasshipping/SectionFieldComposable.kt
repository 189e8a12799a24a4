/*
 * Declares how a form section draws one field. Callers pass the enabled state, the hidden ids, the
 * last text field's id and the row bounds. Field ids and errors are plain value types.
 */
package sameasshipping

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal interface SectionFieldComposable {
    @Composable
    fun ComposeUI(
        enabled: Boolean,
        field: SectionFieldElement,
        modifier: Modifier,
        hiddenIdentifiers: Set<IdentifierSpec>,
        lastTextFieldIdentifier: IdentifierSpec?,
        rowStart: Int,
        rowEnd: Int
    )
}

/** A field of a form section. */
internal interface SectionFieldElement

data class IdentifierSpec(val value: String)

/**
 * errorMessage is an Int, not text.
 */
data class FieldError(val errorMessage: Int)
