/*
 * Splits the screen width into equally wide items, each capped at a maximum width, and centres any
 * leftover space as side padding.
 */
package app.screen

object ItemLayout {
	fun calculate(
		screenWidth: Int,
		pagePadding: Int,
		itemSpacing: Int,
		itemMaxWidth: Int,
		itemCount: Int
	): LayoutMetrics {
		val spacingTotal = (itemCount - 1) * itemSpacing
		val availableWidth = screenWidth - 2 * pagePadding
		// For example, width 1000, padding 20, spacing 10, maximum 200 and 3 items give content
		// 600, item width 200 and side padding 170.
		val contentWidth = Math.min(
			availableWidth - spacingTotal, itemMaxWidth * itemCount
		).toDouble()
		val itemWidth = (contentWidth / itemCount).toInt()
		val sidePadding = ((availableWidth - contentWidth - spacingTotal) / 2).toInt()
		return LayoutMetrics(
			itemWidth,
			itemSpacing,
			sidePadding
		)
	}

	data class LayoutMetrics(val itemWidth: Int, val itemSpacing: Int, val sidePadding: Int) {
		override fun toString() =
			"LayoutMetricsResult(itemWidth=$itemWidth, itemSpacing=$itemSpacing, sidePadding=$sidePadding)"
	}
}
