/*
 * Carries one install referrer reading: store, raw referrer, install and click timestamps, and a
 * click-through flag that defaults to true.
 */
package app.install.referrer

data class InstallReferrerResult(
    val appStore: String?,
    val latestInstallTimestamp: Long,
    val latestRawReferrer: String?,
    val latestClickTimestamp: Long,
    val isClickThrough: Boolean = true,
)
