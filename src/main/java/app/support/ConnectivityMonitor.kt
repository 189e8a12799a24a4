/*
 * Declares a connectivity check and a stream of changes, with a factory that returns the
 * Android-backed ConnectivityMonitorImpl.
 */
package app.support

import android.content.Context

interface ConnectivityMonitor {
    fun isConnected(): Boolean
    fun connectionState(): Observable<Boolean>

    companion object {
        @JvmStatic
        fun createMonitor(context: Context): ConnectivityMonitor {
            return ConnectivityMonitorImpl(context)
        }
    }
}
