/*
 * Adds to SimpleAnswerViewHolder an EditText tied both ways to QuestionPointAnswer.comment: bind
 * shows the stored comment, and typing writes it back.
 */
package holders

import android.view.View
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import persistence.R

/**
 * An answer row that takes a comment: the comment field shows while the answer is picked, and
 * what is typed there goes into the answer's comment.
 */
class CommentAnswerViewHolder(
    view: View,
    colorScheme: MicroColorScheme,
    isMultiple: Boolean,
) : SimpleAnswerViewHolder(view, colorScheme, isMultiple) {

    private val commentText: EditText = view.findViewById(R.id.answerComment)
    /**
     * Null between binds, so the watcher has nowhere to write; because RecyclerView reuses
     * holders, this field is what ties edits to the answer now shown.
     */
    private var answer: QuestionPointAnswer? = null

    init {
        commentText.setTextColor(colorScheme.answer)
        // Writes into whichever answer is held at that moment, changing that QuestionPointAnswer
        // object directly.
        commentText.doAfterTextChanged { answer?.comment = it?.toString() }
    }

    override fun bind(answer: QuestionPointAnswer, isSelected: Boolean, listener: View.OnClickListener) {
        super.bind(answer, isSelected, listener)
        // Cleared first, so showing the comment of the bound answer writes nothing back.
        this.answer = null
        commentText.setText(answer.comment)
        this.answer = answer
        // GONE hides the field and frees its space for answers that are not picked; the stored
        // comment is kept.
        commentText.visibility = if (isSelected) View.VISIBLE else View.GONE
    }
}
