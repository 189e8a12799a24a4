/*
 * Runs survey targeting end to end against a local server that serves the workspace from a test
 * resource. The init block writes the server's base URL and a workspace key into the app's
 * manifest metadata so the component's network client reaches it. Tests then load the workspace;
 * report screens, events, traits and orientation changes; and read which survey the controller
 * holds. The server is stopped after each test.
 */
package app.targeting

import android.os.Bundle
import android.os.Looper
import app.traits.Event
import java.io.File
import java.util.concurrent.TimeUnit.SECONDS
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import persistence.TalsanoComponent
import server.StandInApiServer
import wm.NetworkClient

/** The component's SurveyManager picks the survey that the display engine gets. */
@RunWith(RobolectricTestRunner::class)
class SurveyManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Built and started per test instance, before init writes its URL.
     */
    private val server = StandInApiServer(File(javaClass.getResource("/targeting-workspace.json")!!.toURI())).start()

    init {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply {
                putString(NetworkClient.API_URL, server.baseUrl)
                putString(NetworkClient.WORKSPACE_KEY, "key1")
            }
    }

    @After
    fun stop() = server.stop()

    /**
     * Advances the main looper's clock by the given seconds and runs what falls due; with 0 it
     * runs only what is already due.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(seconds, SECONDS)

    /**
     * Up to 300 rounds of idling and 10 ms sleeps before failing with "timed out".
     */
    private fun await(check: () -> Boolean) {
        repeat(300) { idle(); if (check()) return; Thread.sleep(10) }
        throw AssertionError("timed out")
    }

    @Test
    fun screensEventsTraitsDelaysAndOrientationPickTheSurveyShown() {
        val component = TalsanoComponent(app, false)
        component.getSurveyEvaluator().loadWorkspace()
        await { component.getDataStore().workspace != null }
        val targeting = component.getAnswerSender()
        val display = component.getSurveyController()
        // The survey on display, closed again once its `seen` state is saved.
        val shown = {
            display.getSurvey()?.id?.also { id ->
                display.close()
                await { id in component.getDataStore().seenSurveyIds }
            }
        }

        targeting.onScreenEntered("home")
        // Entering "home" shows its survey at once; once it has been seen, leaving and entering
        // again shows nothing.
        assertEquals("home", shown())
        targeting.onScreenExited("home")
        targeting.onScreenEntered("home")
        assertEquals(null, shown())
        // A trait change alone, with no new screen or event, is enough for "gold" to be shown.
        component.getDataStore().updateTraits(listOf(Event("plan", "pro")))
        assertEquals("gold", shown())

        // An event must carry the property the survey expects: "plan" of "free" shows nothing,
        // "pro" shows "buy".
        targeting.onEventTracked("purchase", mapOf("plan" to "free"))
        assertEquals(null, shown())
        targeting.onEventTracked("purchase", mapOf("plan" to "pro"))
        assertEquals("buy", shown())

        // On "cart", "later" waits 1 s (and not once the screen was left); "never", after it, has a
        // 0% rollout, so "land" is next once the orientation change has waited its 3 s.
        targeting.onScreenEntered("cart")
        targeting.onScreenExited("cart")
        // Real time and the looper's clock both pass a second before each check.
        Thread.sleep(1100)
        idle(1)
        assertEquals(null, shown())
        targeting.onScreenEntered("cart")
        assertEquals(null, shown())
        Thread.sleep(1100)
        idle(1)
        assertEquals("later", shown())

        // The orientation change is reported through the application's configuration callback.
        RuntimeEnvironment.setQualifiers("+land")
        app.onConfigurationChanged(app.resources.configuration)
        assertEquals(null, shown())
        idle(3)
        assertEquals("land", shown())
    }

    @Test
    fun delayOfAScreenEnteredWhileTheWorkspaceLoadsShowsItsSurvey() {
        val component = TalsanoComponent(app, false)
        // The screen is entered before any workspace exists; its delay still ends in the survey
        // once the workspace loads.
        component.getAnswerSender().onScreenEntered("lounge")
        component.getSurveyEvaluator().loadWorkspace()
        await { component.getDataStore().workspace != null }
        Thread.sleep(1100)
        idle(1)
        assertEquals("lounge", component.getSurveyController().getSurvey()?.id)
    }

    @Test
    fun delayOfASurveyShowsBehindAnotherSurveyOnTheSameScreen() {
        val component = TalsanoComponent(app, false)
        component.getSurveyEvaluator().loadWorkspace()
        await { component.getDataStore().workspace != null }
        // "porch", listed first on "terrace", has no delay (and a 0% rollout).
        component.getAnswerSender().onScreenEntered("terrace")
        Thread.sleep(1100)
        idle(1)
        assertEquals("terrace", component.getSurveyController().getSurvey()?.id)
    }
}
