/*
 * Shows one point-scale survey question as a selectable list and turns the chosen answer into a
 * submission. Factory stores the question as a Parcelable argument, and setupContent builds the
 * adapter from it. Before that, bindViews must have set recyclerView and applyColorScheme must
 * have set the colors. onStart attaches the selection listener and onStop removes it. Until a
 * comment-taking answer is picked, each selection submits at once; after that, selections only
 * enable Next.
 */
package app.survey.points

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import persistence.LayoutIds
import persistence.ViewIds
import mapping.AnswerMapper
import survey.ui.SurveyQuestionBase

class PointAnswerFragment : SurveyQuestionBase<MicroColorScheme>() {

    private var surveyPoint: SurveyQuestionSurveyPoint? = null
    private lateinit var colorScheme: MicroColorScheme
    private lateinit var recyclerView: RecyclerView

    private var adapter: PointAnswerAdapter? = null

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        this.colorScheme = colorScheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(LayoutIds.pointAnswersFragment, container, false)

    override fun onStart() {
        super.onStart()

        // adapter is null if setupContent has not built it yet or found no survey point. In that
        // case no listener is attached until a later onStart.
        adapter?.setOnSelectionChanged { editorVisible ->
            if (editorVisible) {
                // The answer takes a comment, so only allow moving on; otherwise go to the next question.
                callbacks?.setNextEnabled(true)
            } else {
                submitListener.onSubmit(null)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Removing the listener stops selections made while the fragment is stopped from reaching
        // callbacks or submitListener.
        adapter?.setOnSelectionChanged(null)
    }

    override fun setupContent(savedInstanceState: Bundle?) {

        // API 33 and above use the typed getParcelable. Older versions use the untyped call with a
        // safe cast, so a value of the wrong type yields null.
        surveyPoint = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(
                SURVEY_POINT_BUNDLE_KEY,
                SurveyQuestionSurveyPoint::class.java
            )
        } else {
            arguments?.getParcelable<Parcelable>(SURVEY_POINT_BUNDLE_KEY) as? SurveyQuestionSurveyPoint
        }


        surveyPoint?.let { point ->

            callbacks?.setNextEnabled(false)

            // Throws if AnswerMapper returns null for this point.
            val answers = AnswerMapper.answersOf(point)!!
            val adapter = PointAnswerAdapter(answers, colorScheme)

            this.adapter = adapter
            recyclerView.adapter = adapter
            // Without an item animator, the notifyItemChanged re-binds redraw rows without change
            // animations.
            recyclerView.itemAnimator = null
        }

    }

    override fun bindViews(view: View) {
        recyclerView = view.findViewById(ViewIds.answersRecyclerView)
    }

    override fun collectAnswers(): List<SurveyAnswer> {
        // With no selection every field is set to null, but a single answer is still returned.
        val answer = SurveyAnswer()

        answer.questionAnswerId =
            adapter?.selectedAnswer?.id
        answer.content =
            adapter?.selectedAnswer?.comment
        answer.answer =
            adapter?.selectedAnswer?.possibleAnswer

        return listOf(answer)
    }

    override fun hasAnswer(): Boolean {
        return adapter?.selectedAnswer != null && super.hasAnswer()
    }

    companion object {
        private const val SURVEY_POINT_BUNDLE_KEY = "SURVEY_POINT"
    }

    object Factory {
        @JvmStatic
        fun newInstance(surveyPoint: SurveyQuestionSurveyPoint): PointAnswerFragment {
            val fragment = PointAnswerFragment()
            val bundle = Bundle()
            // Same key setupContent reads back.
            bundle.putParcelable(SURVEY_POINT_BUNDLE_KEY, surveyPoint)
            fragment.arguments = bundle
            return fragment
        }
    }
}
