/*
 * Shows a survey question's answers as a list and submits the one the user taps. The question
 * arrives as a Parcelable argument set by newInstance, and setupContent reads it, builds the
 * adapter with the stored colour scheme and attaches it to the view found by bindViews. Tap
 * reporting is enabled in onStart and disabled in onStop, and a tap becomes a SurveyAnswer passed
 * to the inherited submit listener.
 */
package survey.pointui

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import app.survey.point.BaseSurveyPointDisplayer
import persistence.LayoutIds
import persistence.ViewIds

class SurveyPointFragment : BaseSurveyPointDisplayer<MicroColorScheme>(),
    PointAnswerAdapter.OnAnswerSelectedListener {
    private lateinit var csatRecyclerView: RecyclerView
    /**
     * Set by applyColorScheme, and reading it in setupContent before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var microColorScheme: MicroColorScheme
    private var adapter: PointAnswerAdapter? = null
    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        this.microColorScheme = colorScheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.pointFragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The listener is attached only if the adapter already exists when the fragment starts.
        if (adapter != null) {
            adapter!!.listener = this
        }
    }

    override fun onStop() {
        super.onStop()
        if (adapter != null) {
            adapter!!.listener = null
        }
    }

    override fun onAnswerSelected(answer: QuestionPointAnswer) {
        val surveyAnswer = SurveyAnswer()
        surveyAnswer.questionAnswerId = answer.id
        surveyAnswer.answer = answer.possibleAnswer
        submitListener.onSubmit(surveyAnswer)
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        val surveyPoint: SurveyQuestionSurveyPoint? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable(
                    "SURVEY_POINT",
                    SurveyQuestionSurveyPoint::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                arguments?.getParcelable<Parcelable>("SURVEY_POINT") as? SurveyQuestionSurveyPoint
            }
        // A missing argument or a missing answer list yields an empty list, so the adapter shows
        // no rows.
        val answers: List<QuestionPointAnswer> = surveyPoint?.answers.orEmpty()
        adapter = PointAnswerAdapter(answers, microColorScheme)
        // csatRecyclerView must already have been set by bindViews.
        csatRecyclerView.adapter = adapter
    }

    override fun bindViews(view: View) {
        csatRecyclerView = view.findViewById(ViewIds.csatRecyclerView)
    }

    companion object {
        @JvmStatic
        fun newInstance(surveyPoint: SurveyQuestionSurveyPoint): SurveyPointFragment {
            val fragment = SurveyPointFragment()
            val args = Bundle()
            // The key must match the "SURVEY_POINT" key read in setupContent.
            args.putParcelable("SURVEY_POINT", surveyPoint)
            fragment.arguments = args
            return fragment
        }
    }
}
