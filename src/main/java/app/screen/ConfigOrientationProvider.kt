/*
 * Reports the screen orientation from the application's current configuration and emits a change
 * through the observable when a configuration change switches it. The starting value is captured
 * at construction. Each later configuration is compared with the last emitted orientation, so
 * configuration changes that keep the same orientation emit nothing.
 */
package app.screen

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import app.support.Logger
import app.support.Observable
import app.targeting.Orientation

class ConfigOrientationProvider(
	private val appContext: Context,
	private val logger: Logger
) : OrientationProvider {
	override val orientationChanges = Observable<Orientation>()

	private var currentOrientation: Orientation? = null

	init {
		currentOrientation = orientation
		appContext.registerComponentCallbacks(object : ComponentCallbacks {
			override fun onConfigurationChanged(newConfig: Configuration) {
				val newOrientation = orientationFor(newConfig.orientation)
				if (newOrientation == currentOrientation) {
					return
				}
				logger.log("screen orientation changed to: $newOrientation")
				orientationChanges.emit(newOrientation)
				currentOrientation = newOrientation
			}

			override fun onLowMemory() {}
		})
	}

	override val orientation: Orientation
		get() = orientationFor(appContext.resources.configuration.orientation)

	/**
	 * Every value other than landscape maps to portrait, including an undefined orientation.
	 */
	private fun orientationFor(configOrientation: Int) =
		if (configOrientation == Configuration.ORIENTATION_LANDSCAPE) Orientation.LANDSCAPE else Orientation.PORTRAIT
}
