/*
 * Gives each recall source its own pattern for finding that source's tags in survey text.
 */
package persistence

/**
 * Recall tags in survey texts: `{{visitor.KEY|FALLBACK}}` and `{{answer.POINT_ID|FALLBACK}}`, the
 * fallback being optional. Group 1 is the key, group 2 the fallback.
 */
enum class RecallingTag(val regex: Regex) {
    /**
     * For example, "{{visitor.name|friend}}" gives group 1 "name" and group 2 "friend".
     * "{{visitor.name}}" leaves group 2 null. A key stops at the first | or }.
     */
    VISITOR(Regex("""\{\{visitor\.([^|}]+)(?:\|([^}]*))?\}\}""")),
    ANSWER(Regex("""\{\{answer\.([^|}]+)(?:\|([^}]*))?\}\}"""))
}
