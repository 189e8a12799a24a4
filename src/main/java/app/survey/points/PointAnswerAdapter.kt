/*
 * Shows point answers in a RecyclerView and keeps a single selected answer. Each row's click
 * listener records a tracking event and then calls selectAnswer. selectAnswer updates the
 * selection, re-binds rows once a comment-taking answer has been chosen, and tells the listener
 * whether comment mode is on. Whether an answer allows a comment decides its view type, and
 * through that its layout and holder class.
 */
package app.survey.points

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.screen.ScreenKeys
import app.survey.point.ClickListener
import tracking.Tracker
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import persistence.LayoutIds
import holders.CommentAnswerViewHolder
import holders.SimpleAnswerViewHolder

internal class PointAnswerAdapter(
    private val items: List<QuestionPointAnswer>,
    private val colorScheme: MicroColorScheme
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var selectedAnswer: QuestionPointAnswer? = null
        private set

    private var commentOpen: Boolean = false
    private var onSelectionChanged: ((Boolean) -> Unit)? = null

    private fun selectAnswer(answer: QuestionPointAnswer) {
        // commentOpen only ever turns on. After one comment-taking answer has been picked it stays
        // true for the life of this adapter, even if a plain answer is selected later.
        if (answer.addingCommentAvailable) commentOpen = true

        val previous = selectedAnswer
        selectedAnswer = answer

        // Once an answer that takes a comment has been picked, re-bind both the new
        // and the previous selection.
        if (commentOpen) {
            notifyItemChanged(items.indexOf(answer))
            notifyItemChanged(items.indexOf(previous))
        }

        // Fires on every click, even a repeat of the current answer. The argument is commentOpen,
        // not whether this particular answer takes a comment.
        onSelectionChanged?.invoke(commentOpen)
    }

    fun setOnSelectionChanged(listener: ((Boolean) -> Unit)?) {
        onSelectionChanged = listener
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return if (items[position].addingCommentAvailable) {
            VIEW_TYPE_ANSWER_WITH_COMMENT
        } else {
            VIEW_TYPE_ANSWER_WITHOUT_COMMENT
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindView(holder, items[position])
    }

    private fun bindView(holder: RecyclerView.ViewHolder, answer: QuestionPointAnswer) {
        val listener: ClickListener = object : ClickListener() {
            override fun onClick(view: View) {
                Tracker.track(ScreenKeys.of(holder), ScreenKeys.DEFAULT)
                selectAnswer(answer)
            }
        }

        // == calls QuestionPointAnswer.equals, so the selection is matched by value rather than by
        // position.
        val isSelected = answer == selectedAnswer
        if (holder is SimpleAnswerViewHolder) {
            holder.bind(answer, isSelected, listener)
        } else if (holder is CommentAnswerViewHolder) {
            holder.bind(answer, isSelected, listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val holder: RecyclerView.ViewHolder
        // Any view type other than the no-comment one falls through to the comment layout.
        if (viewType == VIEW_TYPE_ANSWER_WITHOUT_COMMENT) {
            val view: View = inflater.inflate(LayoutIds.answerItem, parent, false)
            holder = SimpleAnswerViewHolder(view, colorScheme, false)
        } else {
            val view: View = inflater.inflate(LayoutIds.answerWithCommentItem, parent, false)
            holder = CommentAnswerViewHolder(view, colorScheme, false)
        }

        return holder
    }

    companion object {
        /**
         * These values are only compared inside this adapter, so they just need to differ.
         */
        private const val VIEW_TYPE_ANSWER_WITHOUT_COMMENT = 101
        private const val VIEW_TYPE_ANSWER_WITH_COMMENT = 102
    }
}
