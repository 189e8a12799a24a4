/*
 * Contract for reading the current screen orientation and observing its changes.
 */
package app.screen

import app.support.Observable
import app.targeting.Orientation

interface OrientationProvider {
	val orientation: Orientation

	val orientationChanges: Observable<Orientation>
}
