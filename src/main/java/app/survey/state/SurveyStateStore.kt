package app.survey.state

import app.survey.api.ActiveEventStore
import app.survey.api.ActiveScreenStore
import app.survey.api.PresentationStateStore
import app.survey.api.RolloutResultStore
import app.targeting.ActiveEvent
import app.targeting.ActiveScreen
import app.targeting.RolloutResult
import com.talsano.surveys.entities.survey.AnsweredSurveyPoint
import com.talsano.surveys.entities.survey.Workspace

/**
 * In-memory [RolloutResultStore], [PresentationStateStore], [ActiveScreenStore], and
 * [ActiveEventStore] implementation.
 * Holds the workspace, answers, per-survey results, the active screens and the
 * pending event until [reset] is called.
 */
class SurveyStateStore : RolloutResultStore, PresentationStateStore, ActiveScreenStore, ActiveEventStore {

    private var workspace: Workspace? = null
    private val answers = mutableMapOf<Long, AnsweredSurveyPoint>()
    private var shown = false
    private var screens: Set<ActiveScreen> = emptySet()
    private val results = mutableMapOf<String, RolloutResult>()
    private var pending: ActiveEvent? = null

    fun findAnswer(pointId: Long): AnsweredSurveyPoint? = answers[pointId]

    fun getWorkspace(): Workspace? = workspace

    fun putAnswer(answer: AnsweredSurveyPoint) {
        // Keyed by survey point id, so a later answer for the same point replaces the earlier one;
        // a null id throws IllegalStateException.
        answers[checkNotNull(answer.surveyPointId)] = answer
    }

    /**
     * Sets the workspace to [workspace], which may be `null`.
     * Passing `null` clears the stored workspace without throwing.
     */
    fun setWorkspace(workspace: Workspace?) {
        this.workspace = workspace
    }

    // ── RolloutResultStore interface ──────────────────────────────────────────

    override fun getRolloutResult(surveyId: String): RolloutResult? = results[surveyId]

    override fun putRolloutResult(surveyId: String, result: RolloutResult) {
        // Overwrites any earlier result stored for the same survey id.
        results[surveyId] = result
    }

    override fun setShown(shown: Boolean) {
        this.shown = shown
    }

    override fun isShown(): Boolean = shown

    /**
     * Returns every field to its initial value, so the store can be reused after a reset.
     */
    fun reset() {
        workspace = null
        answers.clear()
        results.clear()
        shown = false
        screens = emptySet()
        pending = null
    }

    // ── ActiveScreenStore interface ───────────────────────────────────────────

    override fun setScreens(screens: Set<ActiveScreen>) {
        // Keeps the given set as is and replaces the previous set rather than merging with it.
        this.screens = screens
    }

    override fun getScreens(): Set<ActiveScreen> = screens

    // ── ActiveEventStore interface ────────────────────────────────────────────

    override fun setPending(event: ActiveEvent?) {
        // Only the latest event is kept; each call drops the previous pending one.
        pending = event
    }

    override fun getPending(): ActiveEvent? = pending
}
