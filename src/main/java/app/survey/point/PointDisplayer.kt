/*
 * Links one survey point to its two child fragments and to the display engine. bindAnswerContainer
 * and bindSubmitButton each take a parent fragment and a container id. Each builds its child from
 * the subclass, links it back and replaces the container's contents. Children submit through
 * onSubmit, which falls back to the content fragment's answers when the answer is null. onSubmit
 * lets buildAnswer make an AnswerResult and passes it to DisplayEngine.onAnswered. The engine
 * keeps this object across activity re-creation, so contentState can carry the answer fragment's
 * saved state into its successor.
 */
package app.survey.point

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.talsano.surveys.entities.survey.questions.SurveyPoint
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import resources.R
import survey.theme.QuestionFactory

/**
 * Shows one point: its answer fragment (createContent) and submit button fragment inside the survey
 * screen, and turns what they submit into an AnswerResult for the display engine.
 */
abstract class PointDisplayer<P : SurveyPoint>(val surveyPoint: P, val displayEngine: DisplayEngine) : SubmitListener {

    internal val questionFactory: QuestionFactory
        get() = displayEngine.pointFactory

    /**
     * The latest answer fragment, replaced on each bindAnswerContainer and read by
     * saveContentState and onSubmit.
     */
    private var content: BaseSurveyPointDisplayer<*>? = null

    /**
     * Null until saved; passing null to setInitialSavedState leaves the new fragment fresh.
     */
    private var contentState: Fragment.SavedState? = null

    internal var submitButton: BaseSurveyPointDisplayer<*>? = null
        private set

    abstract fun createDisplayConfiguration(): DisplayConfiguration

    abstract fun buildAnswer(submitAnswer: SurveyAnswer?, contentAnswer: List<SurveyAnswer>?): AnswerResult

    abstract fun createContent(): BaseSurveyPointDisplayer<*>

    open fun createSubmitButton(context: Context): BaseSurveyPointDisplayer<*> =
        questionFactory.createSubmitQuestion(getSubmitTextForQuestion(context), displayEngine.isPoweredByHidden, null)

    fun getSubmitTextForQuestion(context: Context): String = context.getString(R.string.micro_survey_submit)

    fun openPoweredByLink(activity: Activity?) {
        // Does nothing once the engine holds no survey; a null activity also skips starting the
        // link.
        val survey = displayEngine.getSurvey() ?: return
        val url = displayEngine.surveyIdMapper.resolve(survey.id)
        activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    fun bindAnswerContainer(fragment: Fragment, id: Int) {
        // setInitialSavedState has to come before the fragment is added, which is why it runs
        // inside apply ahead of addChild.
        content = addChild(fragment, id, createContent().apply { setInitialSavedState(contentState) })
    }

    /**
     * Keeps the answer fragment's saved state for the one bindAnswerContainer makes next.
     */
    internal fun saveContentState() {
        // Only an added fragment can be saved. Otherwise the state becomes null and the next
        // content fragment starts fresh.
        contentState = content?.takeIf { it.isAdded }?.let { it.parentFragmentManager.saveFragmentInstanceState(it) }
    }

    fun bindSubmitButton(fragment: Fragment, id: Int) {
        // requireContext throws if the parent fragment is not attached.
        submitButton = addChild(fragment, id, createSubmitButton(fragment.requireContext()))
    }

    private fun addChild(parent: Fragment, id: Int, child: BaseSurveyPointDisplayer<*>): BaseSurveyPointDisplayer<*> {
        // Set before the transaction, so it is in place when the child's onViewCreated reads it.
        child.pointDisplayer = this
        parent.childFragmentManager.beginTransaction().replace(id, child).commit()
        return child
    }

    override fun onSubmit(answer: SurveyAnswer?) {
        val content = content
        // With no content fragment, a null answer still goes on, and buildAnswer then gets a null
        // list.
        if (answer == null && content?.hasAnswer() == false) return
        displayEngine.onAnswered(buildAnswer(answer, content?.collectAnswers()))
    }
}
