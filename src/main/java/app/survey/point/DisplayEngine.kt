/*
 * Drives one survey at a time. display stores the survey and its first point, marks it seen,
 * reports the start and launches SurveyActivity, which calls attach. showPoint then puts a new
 * host fragment, linked to the point's PointDisplayer, into the screen. The displayer passes
 * answers to onAnswered, which saves them on a main-thread scope and then shows the next point or
 * calls close. close clears the survey and point, resets the theme, reports the end and finishes
 * the screen. The survey field is the state every other member reads.
 */
package app.survey.point

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.support.Logger
import app.survey.lookup.SurveyIdMapper
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.infrastructure.network.image.TalsanoImageLoader
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import persistence.AnswerDetails
import persistence.AnswersManager
import persistence.MessageTemplateFormatter
import persistence.SurveyDispatcher
import survey.theme.SurveyPointFactory
import surveys.logic.LogicTargetFinder

/**
 * Shows one survey at a time in SurveyActivity, point by point, and ends it on close or after
 * the last point.
 */
class DisplayEngine internal constructor(
    private val contextHolder: SurveyContextHolder,
    private val answersManager: AnswersManager,
    private val surveyDispatcher: SurveyDispatcher,
    internal val pointFactory: SurveyPointFactory,
    private val textFormatter: MessageTemplateFormatter,
    internal val surveyIdMapper: SurveyIdMapper,
    @Suppress("UNUSED_PARAMETER") imageLoader: TalsanoImageLoader,
    private val logicFinder: LogicTargetFinder,
    private val logger: Logger,
) {
    /**
     * SupervisorJob keeps one failed save from cancelling later ones. Main.immediate starts the
     * coroutine without a dispatch when already on the main thread, where fragments must be
     * changed.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var survey: Survey? = null
    private var currentPoint: SurveyPoint? = null
    /**
     * Kept when the activity is re-created, so attach can reuse it together with its saved answer
     * state.
     */
    private var displayer: PointDisplayer<*>? = null
    /**
     * Set by attach and cleared by close; while it is null, showPoint only records the point.
     */
    private var activity: FragmentActivity? = null

    val language: String?
        get() = survey?.languageCode

    /**
     * A compact (narrow) window shows the survey full-screen, a wider one inline.
     */
    val isCompact: Boolean
        get() = (contextHolder.context?.resources?.configuration?.screenWidthDp ?: 0) < COMPACT_WIDTH_DP

    /**
     * Always false; handed to the submit buttons and to the CTA factory.
     */
    val isPoweredByHidden: Boolean = false

    fun getSurvey(): Survey? = survey

    /**
     * True from display until close.
     */
    fun isDisplaying(): Boolean = survey != null

    internal fun getTextFormatter(): MessageTemplateFormatter = textFormatter

    /**
     * Throws NullPointerException when no survey is shown.
     */
    fun getColorScheme(): ColorScheme = survey!!.theme.settings.colorScheme

    fun logicResolver(): LogicTargetFinder = logicFinder

    /**
     * The point's position in the survey in percent: the first of four points gives 25.
     */
    fun calculateProgress(point: SurveyPoint): Int {
        // No survey gives 0.
        val points = survey?.points ?: return 0
        // Integer division rounds down: point 1 of 3 gives 33. A point not in the list has index
        // -1 and gives 0.
        return (points.indexOf(point) + 1) * 100 / points.size
    }

    fun display(survey: Survey) {
        val context = contextHolder.context
        // Without a live context nothing changes: the survey is neither stored nor marked seen.
        if (context == null) {
            logger.error(IllegalStateException("No context to display the survey ${survey.id}"))
            return
        }
        this.survey = survey
        // A survey with no points leaves currentPoint null, and attach then shows nothing.
        currentPoint = survey.points.firstOrNull()
        // Cleared so that attach builds a displayer for the new first point rather than reusing
        // the previous survey's.
        displayer = null
        pointFactory.setTheme(survey.theme.type)
        answersManager.surveySeen(survey, Date())
        surveyDispatcher.startSurvey(survey.id)
        // SurveyActivity finds the engine only through this static field.
        SurveyActivity.displayEngine = this
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application, start the
        // screen.
        context.startActivity(Intent(context, SurveyActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Shows the current point in a new survey screen; after a re-creation its displayer hands the
     * answer fragment's saved state to the new one.
     */
    internal fun attach(activity: FragmentActivity) {
        this.activity = activity
        // After a re-creation, displayer is still set and is reused. On the first attach it is
        // null, and showPoint builds one.
        currentPoint?.let { showPoint(it, displayer) }
    }

    internal fun saveState() {
        // Called from SurveyActivity.onSaveInstanceState.
        displayer?.saveContentState()
    }

    private fun showPoint(point: SurveyPoint, shown: PointDisplayer<*>? = null) {
        currentPoint = point
        // A passed displayer wins; otherwise createDisplayer picks one by point type.
        val displayer = shown ?: createDisplayer(point)
        this.displayer = displayer
        val activity = activity ?: return
        // Each point gets a new host fragment from the factory, linked to the displayer before it
        // is added.
        val fragment = pointFactory.createEmptyQuestion()
        fragment.attachPointDisplayer(displayer)
        // replace swaps out the previous point's fragment; commit applies the change later, not at
        // once.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }

    /**
     * Saves and sends the answers, then shows the point the logic picked (by default the next one)
     * or, after the last point, completes the survey and closes it.
     */
    internal fun onAnswered(result: AnswerResult) {
        // Answers that arrive after close are dropped.
        val survey = survey ?: return
        val points = survey.points
        // Throws NoSuchElementException if pointId is not in the survey.
        val point = points.first { it.id == result.pointId }
        // A logic target that matches no point gives null and ends the survey as the last point
        // would. With points A, B and C and no target, answering B leads to C.
        val next = if (result.nextPointId != null) {
            points.firstOrNull { it.id == result.nextPointId }
        } else {
            points.getOrNull(points.indexOf(point) + 1)
        }
        // The last point's answers are flagged finished before they are saved.
        if (next == null) result.answers.forEach { it.finished = true }
        // Counts the points left from next on: with five points and next at index 3, it is 2. It
        // is 0 when the survey ends.
        val maxPath = if (next == null) 0 else points.size - points.indexOf(next)
        scope.launch {
            answersManager.questionAnswered(AnswerDetails(result.answers, point, survey), maxPath)
            // If the survey was closed or replaced while saving, the screen is left as it is.
            if (this@DisplayEngine.survey !== survey) return@launch
            if (next == null) close() else showPoint(next)
        }
    }

    fun close() {
        // A second close does nothing.
        val survey = survey ?: return
        this.survey = null
        currentPoint = null
        pointFactory.resetTheme()
        surveyDispatcher.endSurvey(survey.id)
        // The state is already cleared, so any re-created SurveyActivity finds isDisplaying false
        // and finishes.
        activity?.finish()
        activity = null
    }

    private companion object {
        /**
         * Windows narrower than this many dp count as compact: 599 is compact, 600 is not.
         */
        const val COMPACT_WIDTH_DP = 600
    }
}
