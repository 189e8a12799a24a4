/*
 * Supplies percentage values on demand, and as a fun interface it can be implemented by a lambda.
 */
package app.screen

fun interface PercentSource {
    fun nextPercent(): Double
}
