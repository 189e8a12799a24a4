/*
 * Returns uniformly random percentages from 0 inclusive up to 100 exclusive.
 */
package app.screen

class RandomPercentSource : PercentSource {
    override fun nextPercent(): Double {
        return Math.random() * 100
    }
}
