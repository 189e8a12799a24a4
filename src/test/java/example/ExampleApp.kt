/*
 * Host application for the example test. On create it points the SDK's network settings at the
 * test server, builds the component and loads the workspace. It then records every listener
 * callback as one line in heard, which the test reads back. heard is copy-on-write, so the test
 * can read it while callbacks append to it.
 */
package example

import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.Shadows.shadowOf
import persistence.QuestionAnsweredEvent
import persistence.SurveyClosedEvent
import persistence.SurveyCompletedEvent
import persistence.SurveyListener
import persistence.SurveyShownEvent
import persistence.TalsanoComponent
import wm.NetworkClient

/** The example host app: builds the SDK's component and starts what an app starts. */
class ExampleApp : Application() {
    lateinit var talsano: TalsanoComponent
    val heard: MutableList<String> = CopyOnWriteArrayList()

    override fun onCreate() {
        super.onCreate()
        // An app names these two in its manifest; the stand-in server's port is known only once it runs.
        shadowOf(packageManager).getInternalMutablePackageInfo(packageName).applicationInfo!!.metaData = Bundle().apply {
            putString(NetworkClient.API_URL, ExampleHostTest.server.baseUrl)
            putString(NetworkClient.WORKSPACE_KEY, "example")
        }
        talsano = TalsanoComponent(this, false)
        talsano.surveyEvaluator.loadWorkspace()
        // The value is discarded; the read only makes the component hand out its uploader before
        // any answer is given.
        talsano.answerUploader
        talsano.dispatcher.addListener(object : SurveyListener() {
            override fun onShownEvent(event: SurveyShownEvent) { heard += "shown ${event.surveyId}" }
            override fun onResponseSent(event: QuestionAnsweredEvent) { heard += "answer to ${event.questionId}: ${event.answer}" }
            override fun onCompletedEvent(event: SurveyCompletedEvent) { heard += "completed ${event.surveyId}" }
            override fun onClosedEvent(event: SurveyClosedEvent) { heard += "closed ${event.surveyId}" }
        })
        // Entering the home screen is what the test expects to lead to a survey being chosen and
        // its activity started.
        talsano.answerSender.onScreenEntered("home")
    }
}
