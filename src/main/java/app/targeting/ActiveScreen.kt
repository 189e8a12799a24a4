/*
 * Pairs a screen name with its creation time in milliseconds, used to measure elapsed time.
 */
package app.targeting

data class ActiveScreen(
    val screenName: String,
    val timeOfCreationMs: Long,
)
