/*
 * Recycler row for one answer: the constructor picks and sets up the mark once per row, and bind
 * sets the text, tint and click listener each time the row is reused.
 */
package holders

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import colors.ColorUtils
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import persistence.R
import persistence.ViewIds

/**
 * An answer row with a mark before its text: round for single choice, square for multiple choice.
 * The mark takes the answer colour when picked and a faint one otherwise.
 */
open class SimpleAnswerViewHolder(
    view: View,
    private val colorScheme: MicroColorScheme,
    isMultiple: Boolean,
) : RecyclerView.ViewHolder(view) {

    private val answerText: TextView = view.findViewById(ViewIds.answerText)
    /**
     * mutate gives this row its own drawable state, so tinting this row's mark does not tint
     * others loaded from the same resource; the !! throws if the resource is missing.
     */
    private val mark = ContextCompat.getDrawable(
        view.context,
        if (isMultiple) R.drawable.micro_answer_multiple else R.drawable.micro_answer_single
    )!!.mutate()

    init {
        answerText.setTextColor(colorScheme.answer)
        // Placing the mark at the relative start puts it on the right in right-to-left layouts.
        answerText.setCompoundDrawablesRelativeWithIntrinsicBounds(mark, null, null, null)
    }

    open fun bind(answer: QuestionPointAnswer, isSelected: Boolean, listener: View.OnClickListener) {
        answerText.text = answer.possibleAnswer
        // An unpicked mark gets the answer colour passed through applyOpacity at 0.3.
        mark.setTint(if (isSelected) colorScheme.answer else ColorUtils.applyOpacity(colorScheme.answer, UNSELECTED_OPACITY))
        answerText.setOnClickListener(listener)
    }

    private companion object {
        const val UNSELECTED_OPACITY = 0.3f
    }
}
