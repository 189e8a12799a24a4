/*
 * Lists a question's answers as tappable text rows in a RecyclerView and reports a tapped answer
 * to an optional listener. Each created holder colours its text once from the scheme, and each
 * bind sets the text and a click handler for that answer.
 */
package survey.pointui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.survey.point.ClickListener
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import theming.TextViewUtils
import persistence.LayoutIds
import persistence.ViewIds

class PointAnswerAdapter(
    private val answers: List<QuestionPointAnswer>,
    private val colorScheme: MicroColorScheme
) : RecyclerView.Adapter<ViewHolder>() {
    interface OnAnswerSelectedListener {
        fun onAnswerSelected(answer: QuestionPointAnswer)
    }

    /**
     * The listener is read at click time, so setting it to null stops taps from being reported
     * without rebinding any rows.
     */
    var listener: OnAnswerSelectedListener? = null

    override fun getItemCount(): Int {
        return answers.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is PointAnswerViewHolder) {
            holder.bind(answers[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(LayoutIds.pointAnswerItem, parent, false)
        // Only one view type exists, so viewType is ignored.
        return PointAnswerViewHolder(view, colorScheme)
    }

    /**
     * The class is inner so its click handlers can reach the adapter's current listener.
     */
    inner class PointAnswerViewHolder(view: View, colorScheme: MicroColorScheme) :
        ViewHolder(view) {
        private val answerText: TextView = view.findViewById(ViewIds.pointAnswerText)

        init {
            TextViewUtils.applyColorScheme(answerText, colorScheme)
        }

        fun bind(answer: QuestionPointAnswer) {
            answerText.text = answer.possibleAnswer
            // This replaces any handler left over from a previous answer when the holder is
            // recycled.
            answerText.setOnClickListener(object : ClickListener() {
                override fun onClick(view: View) {
                    if (listener != null) {
                        listener!!.onAnswerSelected(answer)
                    }
                }
            })
        }
    }
}
