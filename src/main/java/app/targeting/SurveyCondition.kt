package app.targeting

/**
 * A single check that reports whether its condition currently holds.
 */
internal interface SurveyCondition {
    fun isSatisfied(): Boolean
}
