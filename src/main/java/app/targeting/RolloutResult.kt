/*
 * Turns a generated percentage into a rollout outcome by comparing it with an expected percentage.
 */
package app.targeting

enum class RolloutResult {
    SUCCESS,
    FAILURE;

    companion object {
        fun resolve(generatedPercentage: Double, expectedPercentage: Double?): RolloutResult {
            // A null, zero or negative expected percentage fails; otherwise 30.0 or 50.0 against
            // 50.0 succeeds, 60.0 fails.
            if (expectedPercentage == null || expectedPercentage <= 0.0) return FAILURE
            return if (generatedPercentage <= expectedPercentage) SUCCESS else FAILURE
        }
    }
}
