/*
 * Shows a five-smiley rating scale for one survey point and submits the answer of the smiley that
 * is tapped. setupContent reads the point from the fragment arguments under "SURVEY_POINT", which
 * Factory.newInstance writes. It keys the point's answers with AnswerUtils.mapByPossibleAnswer,
 * then fills the side labels, hides the outer smileys when hasThreeOptions says so, and attaches
 * click listeners. The view fields are lateinit and are set only in bindViews, so bindViews must
 * run before setupContent or applyColorScheme touch them.
 */
package app.survey.ui

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.survey.smiley.AnswerUtils
import app.survey.smiley.SurveyPointThemeBase
import app.survey.point.ClickListener
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionPointSettings
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.smileyScale.SurveyPointSmileyScaleSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import persistence.R

class SmileyScalePointFragment : SurveyPointThemeBase<MicroColorScheme>() {
    private lateinit var extremelyUnhappyImageView: ImageView
    private lateinit var unhappyImageView: ImageView
    private lateinit var neutralImageView: ImageView
    private lateinit var happyImageView: ImageView
    private lateinit var extremelyHappyImageView: ImageView

    private lateinit var leftDescriptionTextView: TextView
    private lateinit var rightDescriptionTextView: TextView

    /**
     * Inflates without attaching to the container, because the fragment framework adds the
     * returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.view_smiley_scale_point, container, false)

    /**
     * The pairing of fields with smiley ids 1 to 5 decides which answer key each smiley submits in
     * bindClickListeners.
     */
    override fun bindViews(view: View) {
        extremelyUnhappyImageView = view.findViewById(R.id.smiley_scale_smiley_1)
        unhappyImageView = view.findViewById(R.id.smiley_scale_smiley_2)
        neutralImageView = view.findViewById(R.id.smiley_scale_smiley_3)
        happyImageView = view.findViewById(R.id.smiley_scale_smiley_4)
        extremelyHappyImageView = view.findViewById(R.id.smiley_scale_smiley_5)

        leftDescriptionTextView = view.findViewById(R.id.smiley_scale_description_left)
        rightDescriptionTextView = view.findViewById(R.id.smiley_scale_description_right)
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        // When there are no arguments, or no point is stored, the method does nothing, so the
        // labels and click listeners are left unset.
        getArguments()?.let { arguments ->
            val point: SurveyQuestionSurveyPoint? = when {
                // From API 33 the typed getParcelable is used; older versions use the untyped call
                // with a safe cast, so a parcelable of another type becomes null.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                    arguments.getParcelable("SURVEY_POINT", SurveyQuestionSurveyPoint::class.java)
                else -> @Suppress("DEPRECATION") arguments.getParcelable<Parcelable>(
                    "SURVEY_POINT"
                ) as? SurveyQuestionSurveyPoint
            }

            point?.let {
                // The map keys must match the fixed answer strings used in bindClickListeners.
                val pointAnswers: Map<String, QuestionPointAnswer> = AnswerUtils.mapByPossibleAnswer(point.answers)

                bindDescriptions(point)
                // When hasThreeOptions is true for the answer count, only the unhappy, neutral and
                // happy smileys remain shown.
                setExtremesHidden(AnswerUtils.hasThreeOptions(pointAnswers.size))
                bindClickListeners(pointAnswers)
            }
        }
    }

    private fun bindDescriptions(point: SurveyQuestionSurveyPoint) {
        val settings: SurveyQuestionPointSettings? = point.settings
        val smileySettings = settings as? SurveyPointSmileyScaleSettings
        // Settings that are null or not smiley-scale settings clear both labels to empty text.
        leftDescriptionTextView.text = smileySettings?.leftText ?: ""
        rightDescriptionTextView.text = smileySettings?.rightText ?: ""
    }

    private fun setExtremesHidden(hidden: Boolean) {
        // GONE takes no layout space, so the remaining smileys close up, whereas INVISIBLE would
        // leave gaps.
        val visibility: Int = if (hidden) View.GONE else View.VISIBLE
        extremelyUnhappyImageView.visibility = visibility
        extremelyHappyImageView.visibility = visibility
    }

    private fun bindClickListeners(pointAnswers: Map<String, QuestionPointAnswer>) {
        // Each smiley is paired with the answer key it submits, from extremely unsatisfied to
        // extremely happy.
        listOf(
            extremelyUnhappyImageView to "Extremely unsatisfied",
            unhappyImageView to "Unsatisfied",
            neutralImageView to "Neutral",
            happyImageView to "Happy",
            extremelyHappyImageView to "Extremely happy"
        ).forEach { (view, answerKey) ->
            view.setOnClickListener(object : ClickListener() {
                override fun onClick(view: View?) {
                    // A tap on a smiley whose key is absent from the map throws a
                    // NullPointerException here.
                    val answer: QuestionPointAnswer = pointAnswers[answerKey]!!
                    AnswerUtils.submitAnswer(answer, submitListener)
                }
            })
        }
    }

    /**
     * Only the two description labels are recolored; the smiley images keep their own drawables.
     */
    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        leftDescriptionTextView.setTextColor(colorScheme.answer)
        rightDescriptionTextView.setTextColor(colorScheme.answer)
    }

    companion object

    /**
     * Stores the point in the fragment arguments, so setupContent can read it again after the
     * fragment is recreated.
     */
    object Factory {
        @JvmStatic
        fun newInstance(smileyScalePoint: SurveyQuestionSurveyPoint): SmileyScalePointFragment =
            SmileyScalePointFragment().also { fragment ->
                fragment.arguments = Bundle().apply {
                    // The key must match the one read in setupContent.
                    putParcelable("SURVEY_POINT", smileyScalePoint)
                }
            }
    }
}
