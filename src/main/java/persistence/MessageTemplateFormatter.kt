/*
 * Fills recall placeholders in a message: each RecallingTag's regex is applied in turn, and every
 * match is replaced by a stored visitor trait or by stored answers, or else by the fallback text
 * captured in the match.
 */
package persistence

import app.screen.DateUtils

internal class MessageTemplateFormatter(
    private val persistenceManager: PersistenceManager
) {
    fun format(input: String?): String? {
        // Null, empty and whitespace-only input is returned unchanged.
        if (input.isNullOrBlank()) return input

        var formattedMessage: String = input

        // Tags run in declaration order on the already replaced text, so a later tag's regex sees
        // the output of earlier ones.
        RecallingTag.values().forEach { tag ->
            formattedMessage = tag.regex.replace(formattedMessage) {
                formatMatch(it, tag)
            }
        }

        return formattedMessage
    }

    // Group 1 holds the recalled key, group 2 the fallback value
    private fun formatMatch(
        result: MatchResult,
        recallingTag: RecallingTag
    ): String = result.run {
        var formattedValue = groups[2]?.value.orEmpty()
        // Without a captured key, the match becomes the fallback, which is empty if group 2 did
        // not match.
        val variable = groups[1]?.value ?: return@run formattedValue
        formattedValue = when (recallingTag) {
            RecallingTag.VISITOR -> {
                persistenceManager.getTrait(variable)?.value?.takeIf { it.isNotBlank() }
                    ?.let { traitValue -> resolveTraitValue(traitValue) }
                    ?: formattedValue
            }
            RecallingTag.ANSWER -> {
                // A non-numeric key makes toLong throw, and runCatching turns that into the
                // fallback; several answers are joined, so "A" and "B" give "A, B".
                runCatching { persistenceManager.getAnsweredPoint(variable.toLong()) }
                    .getOrNull()
                    ?.responses?.mapNotNull { answer -> answer.answer }
                    ?.joinToString(separator = ", ")
                    ?.takeIf { it.isNotBlank() }
                    ?: formattedValue
            }
        }
        formattedValue
    }

    private fun resolveTraitValue(traitValue: String): String {
        return if (DateUtils.isValidIsoDateTime(traitValue)) {
            DateUtils.normalizeDate(traitValue) ?: traitValue
        } else {
            traitValue
        }
    }
}
