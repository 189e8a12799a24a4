/*
 * Shows one micro shape survey point and submits an answer as soon as a shape is tapped.
 * Factory.newInstance stores the point in the arguments under "SURVEY_POINT", and setupContent
 * reads it back from there. shapeView is lateinit, so bindViews must assign it before
 * applyColorScheme, onStart or setupContent runs, or they throw. The click listener is attached
 * only between onStart and onStop.
 */
package shape

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.presentation.question.shape.micro.MicroShapeView
import items.ShapeItemAdapter
import persistence.R
import app.survey.point.BaseSurveyPointDisplayer
import app.screen.WindowUtils

class MicroShapeFragment : BaseSurveyPointDisplayer<MicroColorScheme>(), ShapeItemAdapter.OnShapeItemClickListener {

    private lateinit var shapeView: MicroShapeView

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        shapeView.setColorScheme(colorScheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_micro_shape, container, false)
    }

    override fun onStart() {
        super.onStart()
        shapeView.setOnShapeItemClickListener(this)
    }

    override fun onStop() {
        super.onStop()
        // Clearing the listener stops taps after onStop from submitting answers and releases the
        // view's reference to this fragment.
        shapeView.setOnShapeItemClickListener(null)
    }

    override fun onShapeItemClick(answer: QuestionPointAnswer) {
        // A tap submits at once: the answer's id and possibleAnswer are copied into a new
        // SurveyAnswer and passed to submitListener.
        val surveyAnswer = SurveyAnswer()
        surveyAnswer.questionAnswerId = answer.id
        surveyAnswer.answer = answer.possibleAnswer
        submitListener.onSubmit(surveyAnswer)
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        // Missing arguments, a missing key or a value of another type give null, and null is still
        // passed to bindPoint.
        val surveyPoint = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable("SURVEY_POINT", SurveyQuestionSurveyPoint::class.java)
            } else {
                args.getParcelable("SURVEY_POINT") as? SurveyQuestionSurveyPoint
            }
        }
        val landscape = WindowUtils.getBooleanFlag(resources)
        val width = WindowUtils.getWindowWidth(requireActivity().windowManager)
        // getDimension returns pixels as a float, and toInt truncates the fraction, so 12.75
        // becomes 12.
        val margin = requireActivity().resources.getDimension(R.dimen.micro_shape_margin).toInt()
        shapeView.bindPoint(landscape, surveyPoint, width, margin)
    }

    override fun bindViews(view: View) {
        shapeView = view.findViewById(R.id.micro_shape_view)
    }

    companion object

    object Factory {
        @JvmStatic
        fun newInstance(surveyPoint: SurveyQuestionSurveyPoint): MicroShapeFragment {
            val fragment = MicroShapeFragment()
            val bundle = Bundle()
            // The key must match the one setupContent reads, or the point arrives as null.
            bundle.putParcelable("SURVEY_POINT", surveyPoint)
            fragment.arguments = bundle
            return fragment
        }
    }
}
