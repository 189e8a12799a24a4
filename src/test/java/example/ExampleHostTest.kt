/*
 * Runs the whole example. The test brings the network online and waits until SurveyActivity is
 * started. It then builds that activity and answers three points by finding views by their text
 * and clicking them. idleUntil drains the main looper repeatedly with short sleeps, so work
 * finishing elsewhere can post back. views walks the view tree depth-first. The server is a lazily
 * started companion value, so ExampleApp can read its URL in onCreate before the test body runs;
 * it is stopped after the test.
 */
package example

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.survey.point.SurveyActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resources.R
import server.StandInApiServer

/**
 * The example: the host app [ExampleApp] against the stand-in API server serving
 * example-workspace.json; one survey is answered by tapping its views. Run it with
 * `mvn -q test -Dtest=ExampleHostTest`.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ExampleApp::class)
class ExampleHostTest {
    private val app = RuntimeEnvironment.getApplication() as ExampleApp
    private lateinit var activity: SurveyActivity

    @After
    fun stop() = server.stop()

    /**
     * Tries up to 500 rounds of idling plus a 10 ms sleep, about five seconds. On timeout it fails
     * with what the listener and the server have received so far.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out: heard ${app.heard} answers ${server.answers} seen ${server.seenSurveys}")
    }

    /**
     * Returns the view followed by all its descendants in depth-first order. A view that is not a
     * group yields just itself.
     */
    private fun views(view: View = activity.window.decorView): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun tap(text: String) {
        // Hidden views with the same text are skipped, and the first match in tree order is used.
        var view = views().first { it is TextView && it.text.toString() == text && it.isShown }
        // The matched label is often not clickable itself, so the search climbs to the nearest
        // ancestor that has a click listener.
        while (!view.hasOnClickListeners()) view = view.parent as View
        println("  tap \"$text\"")
        // The fragment list is copied before the click so the wait below can tell when the
        // fragments change.
        val shown = activity.supportFragmentManager.fragments.toList()
        view.performClick()
        // An answer is saved and sent before the next point replaces this one.
        idleUntil { activity.isFinishing || activity.supportFragmentManager.fragments != shown }
    }

    private fun showScreen() {
        // Reads a text view only while it is shown and returns null otherwise, so listOfNotNull
        // drops a hidden title or introduction.
        val text = { id: Int -> activity.findViewById<TextView>(id).run { text.toString().takeIf { isShown } } }
        println("Screen: " + listOfNotNull(text(R.id.microSurveyTitle), text(R.id.microSurveyIntroduction)).joinToString(" / "))
    }

    @Test
    fun answersOneSurveyAgainstTheStandInServer() {
        // Robolectric's network starts without internet capability: the device comes online.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Every registered network callback is told that the active network is available.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        // The survey activity is started through an intent; this waits until that intent has been
        // recorded.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        println("Workspace loaded from ${server.baseUrl}: surveys ${app.talsano.dataStore.workspace!!.surveys.map { it.id }}")
        println("Shown on entering \"home\": ${app.talsano.surveyController.getSurvey()!!.id}")
        // The recorded intent is used to build the activity, because Robolectric records started
        // activities without launching them.
        activity = Robolectric.buildActivity(SurveyActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        showScreen()
        tap("A friend")
        showScreen()
        // The NPS list is scrolled so the view for 9 exists and is shown before it is tapped.
        activity.findViewById<RecyclerView>(R.id.nps_recycler_view).scrollToPosition(9)
        shadowOf(Looper.getMainLooper()).idle()
        tap("9")
        showScreen()
        views().filterIsInstance<EditText>().single().setText("Quick and clear.")
        println("  type \"Quick and clear.\"")
        tap("Submit")
        // Expects three answers, one per point, plus at least one seen survey and the closed
        // callback before the output is checked.
        idleUntil { server.answers.size == 3 && server.seenSurveys.isNotEmpty() && "closed feedback" in app.heard }

        println("Listener heard:")
        app.heard.forEach { println("  $it") }
        println("Server received:")
        server.installedEvents.forEach { println("  installed: $it") }
        server.seenSurveys.forEach { println("  seen: $it") }
        server.answers.forEach { println("  answer: $it") }
        assertEquals(listOf("example"), server.installedEvents)
        // Answer lines are left out because their text depends on each answer; the remaining lines
        // must arrive in exactly this order.
        assertEquals(listOf("shown feedback", "completed feedback", "closed feedback"), app.heard.filterNot { it.startsWith("answer") })
    }

    companion object {
        val server by lazy { StandInApiServer(File(ExampleHostTest::class.java.getResource("/example-workspace.json")!!.toURI())).start() }
    }
}
