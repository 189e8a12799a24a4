/*
 * Base fragment for survey point screens. Once the view exists, onViewCreated reads the engine,
 * color scheme and display configuration from the attached displayer and passes them to the
 * subclass's renderSurvey. attachPointDisplayer must be called before the view is created, or
 * reading pointDisplayer throws.
 */
package app.survey.point

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.theme.ColorScheme

abstract class SurveyPointFragment<T : ColorScheme> : Fragment() {

    protected lateinit var pointDisplayer: PointDisplayer<out SurveyPoint>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val displayEngine = pointDisplayer.displayEngine
        val colorScheme = displayEngine.getColorScheme()
        val displayConfiguration = pointDisplayer.createDisplayConfiguration()

        // Nothing is checked here, so a scheme of the wrong type shows up as ClassCastException
        // when the subclass's renderSurvey is entered.
        @Suppress("UNCHECKED_CAST")
        renderSurvey(view, displayEngine, displayConfiguration, colorScheme as T)
    }

    fun attachPointDisplayer(displayer: PointDisplayer<out SurveyPoint>) {
        pointDisplayer = displayer
    }

    abstract fun renderSurvey(view: View, displayEngine: DisplayEngine, displayConfiguration: DisplayConfiguration, colorScheme: T)

    protected fun applyStatusBarColor(color: Int) {
        with(requireActivity().window) {
            // Without this flag the window ignores statusBarColor, and requireActivity throws if
            // the fragment is not attached.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = color
        }
    }
}
