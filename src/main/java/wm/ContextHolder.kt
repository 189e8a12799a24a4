/*
 * Holds the context weakly, so an ended host can be collected.
 */
package wm

import android.content.Context
import app.support.Logger
import java.lang.ref.WeakReference

/**
 * Hands out the host's context while it is alive, without keeping it alive.
 */
class ContextHolder(
    private val contextRef: WeakReference<Context>,
    private val logger: Logger,
) {
    val context: Context?
        get() = contextRef.get() ?: null.also { logger.log("The context is no longer available.") }
}
