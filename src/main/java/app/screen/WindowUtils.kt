/*
 * Reads the window width in pixels, choosing the call by platform level, and reads a boolean
 * resource flag.
 */
package app.screen

import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import persistence.ArrayIds

object WindowUtils {
	@JvmStatic
	fun getWindowWidth(windowManager: WindowManager): Int {
		// API level R and later use the current window metrics; older levels fall back to the
		// display size.
		return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			windowManager.currentWindowMetrics.bounds.width()
		} else {
			@Suppress("DEPRECATION")
			val size = Point()

			@Suppress("DEPRECATION")
			windowManager.defaultDisplay.getSize(size)
			size.x
		}
	}

	@JvmStatic
	fun getBooleanFlag(resources: Resources): Boolean {
		return resources.getBoolean(ArrayIds.arrayA)
	}
}
