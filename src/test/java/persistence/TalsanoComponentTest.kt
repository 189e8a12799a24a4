/*
 * Tests the component's wiring end to end. Each getter is called twice and compared by identity,
 * and the context provider and ui dispatcher are checked. A saved workspace is then followed until
 * its survey is both reported to a listener and marked seen in the store.
 */
package persistence

import android.graphics.Color
import android.os.Looper
import app.survey.point.SurveyPointStoreImpl
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.SurveySettings
import com.talsano.surveys.entities.survey.Workspace
import com.talsano.surveys.entities.survey.questions.cta.SurveyCtaSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.entities.survey.theme.SurveyTheme
import com.talsano.surveys.entities.survey.theme.SurveyThemeSettings
import com.talsano.surveys.entities.survey.theme.ThemeType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Each public getter returns one object, wired to the others the component hands out. */
@RunWith(RobolectricTestRunner::class)
class TalsanoComponentTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun gettersReturnTheirOneWiredObject() {
        val component = TalsanoComponent(app, false)
        // The getters are lambdas with the component as receiver, so one list can call each one
        // twice and compare the two results.
        val getters = listOf<TalsanoComponent.() -> Any>(
            { surveyEvaluator }, { answerSender }, { surveyController }, { dispatcher }, { dataStore },
            { surveyDataManager }, { answerUploader }, { contextProvider }, { uiDispatcher },
        )
        getters.forEach { assertSame(component.it(), component.it()) }
        assertSame(app, component.contextProvider.context)
        assertTrue(component.uiDispatcher is SurveyPointStoreImpl)

        // A workspace saved in the data store reaches the answer sender, which hands its survey to
        // the controller; the controller tells the dispatcher's listeners and the data manager
        // records the survey as seen in the same data store.
        val shown = mutableListOf<String>()
        component.dispatcher.addListener(object : SurveyListener() {
            override fun onShownEvent(event: SurveyShownEvent) { shown += event.surveyId }
        })
        val theme = SurveyTheme(ThemeType.MICRO, SurveyThemeSettings(MicroColorScheme(Color.WHITE, Color.BLACK, Color.BLUE)))
        val survey = Survey("s1", "S", "en", SurveySettings(), theme, listOf(SurveyCtaSurveyPoint(1, "cta", "Hi", null)), emptyList())
        component.dataStore.saveWorkspace(Workspace(listOf(survey), emptyList(), "p/{survey_id}/{response_uuid}"))
        // Showing and marking seen happen asynchronously. The loop idles the main looper up to 200
        // times, 10 ms apart, and stops once both are done.
        for (i in 1..200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shown.isNotEmpty() && "s1" in component.dataStore.seenSurveyIds) break
            Thread.sleep(10)
        }

        assertSame(survey, component.surveyController.getSurvey())
        // The listener must hear the survey exactly once.
        assertEquals(listOf("s1"), shown)
        assertTrue("s1" in component.dataStore.seenSurveyIds)
    }
}
