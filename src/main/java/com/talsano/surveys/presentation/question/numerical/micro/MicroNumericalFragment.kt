/*
 * Fragment that shows one numerical survey question in the micro theme and turns a tapped answer
 * into a submitted SurveyAnswer. The Factory stores the survey point in the arguments under
 * SURVEY_POINT. setupContent reads it back and passes it, with the orientation flag, to
 * MicroNumericalView. While the fragment is started it is the view's click listener.
 */
package com.talsano.surveys.presentation.question.numerical.micro

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.survey.point.BaseSurveyPointDisplayer
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import persistence.LayoutIds
import persistence.ViewIds
import app.screen.WindowUtils

internal class MicroNumericalFragment : BaseSurveyPointDisplayer<MicroColorScheme>(), NumericalPointAdapter.OnItemClickListener {

    /**
     * Lateinit and set in bindViews, so bindViews has to run before any other method here touches
     * it, or that method throws.
     */
    private lateinit var numericalView: MicroNumericalView

    /**
     * Must run before setupContent, because bindPoint reads the scheme that this stores in the
     * view.
     */
    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        numericalView.setColorScheme(colorScheme)
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        arguments?.let {
            // API 33 and above use the type-checked getParcelable. Older versions use the
            // deprecated form with a safe cast, so a missing key or a value of another type gives
            // null, and then nothing is bound.
            val surveyPoint = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getParcelable(
                    SURVEY_POINT,
                    SurveyQuestionSurveyPoint::class.java
                )
            else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(SURVEY_POINT) as? SurveyQuestionSurveyPoint
            }
            surveyPoint?.let { point ->
                val isInLandscape = WindowUtils.getBooleanFlag(resources)
                numericalView.bindPoint(isInLandscape, point)
            }
        }
    }

    override fun bindViews(view: View) {
        numericalView = view.findViewById(ViewIds.viewIdLower_k)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutIds.layoutLower_g, container, false)
    }

    override fun onAnswerClicked(answer: QuestionPointAnswer) {
        // Sends both the answer's id and its displayed text to the inherited submitListener.
        val surveyAnswer = SurveyAnswer().apply {
            this.questionAnswerId = answer.id
            this.answer = answer.possibleAnswer
        }
        submitListener.onSubmit(surveyAnswer)
    }

    override fun onStart() {
        super.onStart()
        // The view passes this on only if bindPoint has already created an adapter.
        numericalView.setOnItemClickListener(this)
    }

    override fun onStop() {
        super.onStop()
        // Clears the adapter's listener while the fragment is stopped.
        numericalView.setOnItemClickListener(null)
    }

    companion object {
        private const val SURVEY_POINT = "SURVEY_POINT"
    }

    object Factory {

        @JvmStatic
        fun newInstance(surveyPoint: SurveyQuestionSurveyPoint) = MicroNumericalFragment().apply {
            // This is the same key that setupContent reads back.
            arguments = Bundle().apply { putParcelable(SURVEY_POINT, surveyPoint) }
        }
    }
}
