/*
 * Names a screen and how many seconds after its creation a delay should elapse.
 */
package app.targeting

data class ScreenDelayTrigger(
    val screenName: String,
    val delayInSeconds: Int,
)
