/*
 * Shows answer strings in a RecyclerView, one inflated row per string, with the text tinted by the
 * color scheme passed at construction. Assigning items redraws every row. Each view holder reads
 * the color once when it is created, and bindItem only swaps the text.
 */
package app.survey.question

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import persistence.LayoutIds
import persistence.ViewIds

class AnswerListAdapter(private val colorScheme: MicroColorScheme) :
    RecyclerView.Adapter<AnswerListAdapter.AnswerViewHolder>() {

    var items: List<String> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            // The list is copied, so later changes to the caller's list do not reach the adapter
            // until items is assigned again.
            field = ArrayList(value)
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val itemView = inflater.inflate(LayoutIds.answerItem, parent, false)

        return AnswerViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
        holder.bindItem(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class AnswerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val answerText: TextView = itemView.findViewById(ViewIds.answerText)

        init {
            answerText.setTextColor(colorScheme.answer)
        }

        fun bindItem(item: String) {
            answerText.text = item
        }
    }
}
