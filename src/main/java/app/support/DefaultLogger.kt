/*
 * Maps the Logger levels onto Log.d, Log.i, Log.v and Log.e under one fixed tag. When debug is
 * false, every call is dropped.
 */
package app.support

import android.util.Log

/**
 * Writes to the Android log only when [debug] is set.
 */
class DefaultLogger(private val debug: Boolean) : Logger {
    override fun debug(message: String) {
        if (debug) Log.d(TAG, message)
    }

    override fun info(message: String) {
        if (debug) Log.i(TAG, message)
    }

    /**
     * log writes at verbose level, below debug.
     */
    override fun log(message: String) {
        if (debug) Log.v(TAG, message)
    }

    override fun error(throwable: Throwable) {
        if (debug) Log.e(TAG, throwable.message, throwable)
    }

    private companion object {
        const val TAG = "Talsano"
    }
}
