/*
 * Shows a single text field as a survey point and turns its text into the answer that is sent. The
 * base displayer drives the order of calls. onCreateView inflates the layout, and bindViews must
 * run before applyColorScheme or collectAnswers, because both read the input field set there. The
 * colour scheme tints the text, the hint and the field's background with the same answer colour.
 */
package opentextmicro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import colors.ColorUtils
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import resources.R
import textquestion.TextSurveyPointDisplayerBase

/**
 * Open text point: one multi-line field. The typed text is both the answer (sent) and the
 * content (read by the text logic).
 */
internal open class MicroOpenTextQuestion : TextSurveyPointDisplayerBase<MicroColorScheme>() {

    /**
     * Assigned in bindViews. Reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var input: EditText

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.micro_open_text_question, container, false)

    override fun bindViews(view: View) {
        input = view.findViewById(R.id.microOpenTextInput)
    }

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        input.setTextColor(colorScheme.answer)
        // The hint uses the answer colour at 60% opacity, so it reads fainter than the typed text.
        input.setHintTextColor(ColorUtils.applyOpacity(colorScheme.answer, HINT_OPACITY))
        // SRC_IN paints the background drawable's visible pixels in the answer colour. A field
        // with no background is left as is.
        input.background?.colorFilter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(colorScheme.answer, BlendModeCompat.SRC_IN)
    }

    override fun collectAnswers(): List<SurveyAnswer> {
        val text = input.text.toString()
        // An empty field still yields one answer whose text is empty, never an empty list.
        return listOf(SurveyAnswer(answer = text, content = text))
    }

    object Factory {
        @JvmStatic
        fun newInstance(surveyPoint: SurveyQuestionSurveyPoint): MicroOpenTextQuestion = MicroOpenTextQuestion()
    }

    private companion object {
        const val HINT_OPACITY = 0.6f
    }
}
