/*
 * Hosts the current point for DisplayEngine, which it reaches through the static displayEngine
 * field that display fills before starting it.
 */
package app.survey.point

import android.os.Bundle
import androidx.activity.addCallback
import androidx.fragment.app.FragmentActivity

/**
 * The screen the display engine shows a survey's points in.
 */
class SurveyActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fragments are not restored: the engine shows its current point again, with the state its
        // answer fragment saved.
        super.onCreate(null)
        val engine = displayEngine
        // Started or restored with no survey being shown, the screen closes at once.
        if (engine == null || !engine.isDisplaying()) {
            finish()
            return
        }
        engine.attach(this)
        // Leaving the screen ends the survey, as the close button does.
        onBackPressedDispatcher.addCallback(this) { engine.close() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The engine keeps the answer state itself, since onCreate never passes the bundle on to
        // super.
        displayEngine?.saveState()
        super.onSaveInstanceState(outState)
    }

    internal companion object {
        /**
         * Static, so it outlives activity re-creation.
         */
        var displayEngine: DisplayEngine? = null
    }
}
