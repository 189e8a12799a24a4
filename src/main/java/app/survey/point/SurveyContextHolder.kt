/*
 * Holds the host context weakly, so the engine does not keep it alive; display logs an error and
 * stops once the context is gone.
 */
package app.survey.point

import android.content.Context
import java.lang.ref.WeakReference

/**
 * The host app's context the survey screen is started from; null once it is collected.
 */
class SurveyContextHolder(private val contextRef: WeakReference<Context>) {
    val context: Context?
        get() = contextRef.get()
}
