/*
 * Tracks whether the default network has internet capability. It registers itself as a
 * default-network callback when it is built, keeps the current flag in a volatile field, and posts
 * each change to the main thread, where the flag is emitted on an Observable.
 */
package app.support

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper

internal class ConnectivityMonitorImpl(context: Context) : ConnectivityManager.NetworkCallback(), ConnectivityMonitor {
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    private val connectionChanges = Observable<Boolean>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Set from the active network's capabilities at construction, so isConnected has an answer
     * before any callback arrives; it is false if there is no ConnectivityManager or no active
     * network.
     */
    @Volatile
    private var connected = connectivityManager?.activeNetwork
        ?.let { active -> hasInternetCapability(active) }
            ?: false

    init {
        connectivityManager?.registerDefaultNetworkCallback(this)
    }

    private fun hasInternetCapability(network: Network): Boolean {
        return connectivityManager?.getNetworkCapabilities(network)
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            ?:  false
    }

    private fun updateConnected(value: Boolean) {
        // Repeated values are skipped, so subscribers only see transitions: two onAvailable calls
        // in a row emit true once.
        if (connected == value) return

        connected = value
        mainHandler.post {
            connectionChanges.emit(value)
        }
    }

    override fun isConnected(): Boolean {
        return connected
    }

    override fun connectionState(): Observable<Boolean> {
        return connectionChanges
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        updateConnected(true)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        updateConnected(false)
    }
}
