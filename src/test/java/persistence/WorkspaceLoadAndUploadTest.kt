/*
 * Runs TalsanoComponent under Robolectric against a local StandInApiServer that serves
 * example-workspace.json and records each installed event, answer and seen-survey post. The
 * server's base URL and workspace key go into the app's manifest meta-data before any test body
 * builds a component. Each test starts a load or an upload, then waits with await until the data
 * store, the log or the server shows the expected result. The main looper is idled between checks
 * so that callbacks posted to it run. The tests cover three cases: a parsed workspace plus its
 * installed event, a failed fetch that is logged and leaves no workspace, and answers that are
 * held while offline and sent once the network returns.
 */
package persistence

import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.util.Log
import app.support.Observable
import com.talsano.surveys.entities.survey.AnsweredSurveyPoint
import com.talsano.surveys.entities.survey.Workspace
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsSurveyPoint
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.infrastructure.network.VisitData
import com.talsano.surveys.infrastructure.network.VisitorData
import java.io.File
import java.net.ConnectException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import server.StandInApiServer
import wm.NetworkClient

@RunWith(RobolectricTestRunner::class)
class WorkspaceLoadAndUploadTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInApiServer(File(javaClass.getResource("/example-workspace.json")!!.toURI())).start()

    init {
        // The host app's manifest meta-data points the SDK at the stand-in server.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply {
                putString(NetworkClient.API_URL, server.baseUrl)
                putString(NetworkClient.WORKSPACE_KEY, "key1")
            }
    }

    @After
    fun stop() = server.stop()

    /**
     * Keeps the latest value the observable emits and returns the first one that passes check. The
     * default check accepts any value, and a null value never counts.
     */
    private fun <T> await(observable: Observable<T>, check: (T) -> Boolean = { true }): T {
        var value: T? = null
        observable.subscribe { value = it }
        return await { value?.takeIf(check) }
    }

    /**
     * Polls up to 300 times with a 10 ms sleep after each miss, so about 3 s plus looper work,
     * then fails with "timed out". Each round idles the main looper first so that work posted
     * there can produce the value.
     */
    private fun <T> await(get: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun workspaceLoadsFromServerAndInstalledEventReachesIt() {
        val component = TalsanoComponent(app, false)
        component.getSurveyEvaluator().loadWorkspace()

        val workspace: Workspace = await(component.getDataStore().workspaceState)
        assertEquals(listOf("feedback", "checkout"), workspace.surveys.map { it.id })
        assertEquals(listOf(1L, 2L, 3L), workspace.surveys[0].points.map { it.id })
        assertTrue(workspace.surveys[0].points[1] is SurveyNpsSurveyPoint)
        assertEquals("crm", workspace.integrations.single().provider)
        // The installed event carries the workspace key from the meta-data, "key1". It may arrive
        // after the workspace does, so it is awaited separately.
        assertEquals(listOf("key1"), await { server.installedEvents.takeIf { it.isNotEmpty() } })
    }

    @Test
    fun failingFetchIsLoggedWithoutCrash() {
        // With the server stopped, the fetch cannot connect, so the failure is expected to surface
        // as a ConnectException in the error log.
        server.stop()
        val component = TalsanoComponent(app, true)
        component.getSurveyEvaluator().loadWorkspace()

        // Waits for the first ERROR entry under the "Talsano" tag and checks that the throwable
        // attached to it is the connection failure.
        await { ShadowLog.getLogsForTag("Talsano").firstOrNull { it.type == Log.ERROR } }
            .also { assertTrue(it.throwable is ConnectException) }
        assertEquals(null, component.getDataStore().workspace)
    }

    @Test
    fun pendingAnswersAreSentOnlyWhileConnected() {
        val component = TalsanoComponent(app, false)
        // The result is unused. The network callback read below must already be registered, and
        // single() fails if there is none or more than one.
        component.getAnswerUploader()
        val store = component.getDataStore()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork!!
        val callback = shadowOf(connectivity).networkCallbacks.single()
        // Reporting the active network as lost makes the uploader hold whatever is queued.
        callback.onLost(network)

        val point = AnsweredSurveyPoint(
            "feedback", "r1", 1L, VisitorData("v1", mapOf("plan" to "pro")), VisitData("en"),
            listOf(SurveyAnswer(questionAnswerId = 11L, answer = "Search")), emptyMap()
        )
        store.addAnsweredPoint(point)
        store.addSurveyIdToSend("feedback")
        // Gives the uploader about 30 looper rounds (300 ms or more) in which it could send, so
        // that the empty server lists show it held back rather than had no time.
        repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertTrue(server.answers.isEmpty() && server.seenSurveys.isEmpty())

        // Restoring the network should flush both queues. The waits below end only once the
        // answered points and the survey ids are both empty.
        callback.onAvailable(network)
        await(store.answeredPoints) { it.isEmpty() }
        await(store.surveyIds) { it.isEmpty() }
        assertTrue(server.answers.single().contains("\"answer\":\"Search\""))
        assertEquals("{\"surveyId\":\"feedback\"}", server.seenSurveys.single())
        // After the send, the visitor's attributes count as already sent.
        assertEquals(mapOf("plan" to "pro"), store.alreadySentAttributes)
    }
}
