/*
 * Drives connectivity, orientation and locale changes under Robolectric and checks that each
 * subscriber receives them in order. The network first becomes available and is then lost, after
 * which a "fr-land" configuration arrives. The shared list must therefore read true, false,
 * LANDSCAPE, then French.
 */
package app.support

import android.net.ConnectivityManager
import android.os.Looper
import app.screen.ConfigOrientationProvider
import app.targeting.Orientation
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceStateTest {
    @Test
    fun connectivityOrientationAndLocaleChangesReachTheirObservers() {
        val app = RuntimeEnvironment.getApplication()
        val seen = mutableListOf<Any>()
        val monitor = ConnectivityMonitor.createMonitor(app)
        val orientation = ConfigOrientationProvider(app, DefaultLogger(false))
        monitor.connectionState().subscribe { seen += it }
        orientation.orientationChanges.subscribe { seen += it }
        LocaleProvider(app).getLocaleChanges().subscribe { seen += it }
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        val network = manager.activeNetwork!!

        // Robolectric's default network has no internet capability, so the monitor starts offline.
        shadowOf(manager).networkCallbacks.forEach { it.onAvailable(network) }
        // Read between the two callbacks, so it must report the available state.
        val connected = monitor.isConnected()
        shadowOf(manager).networkCallbacks.forEach { it.onLost(network) }
        // Runs anything queued on the main looper before the configuration change, keeping the
        // connectivity events first in the list.
        shadowOf(Looper.getMainLooper()).idle()
        // "fr-land" sets a French locale and landscape orientation together.
        RuntimeEnvironment.setQualifiers("fr-land")
        // Delivering the configuration to the application is what reaches the orientation and
        // locale providers.
        app.onConfigurationChanged(app.resources.configuration)

        // Order matters here: both connectivity values come before the orientation and locale
        // changes.
        assertEquals(listOf(true, false, Orientation.LANDSCAPE, Locale.FRENCH), seen)
        assertEquals(true, connected)
        assertEquals(Orientation.LANDSCAPE, orientation.orientation)
    }
}
