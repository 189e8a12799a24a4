/*
 * Shows every option from the base list as its number in an inflated horizontal item. Each holder
 * applies the color scheme once, when it is created. On each bind it sets the option's text and a
 * click listener that passes that option to the adapter's callback.
 */
package nps

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.survey.point.ClickListener
import com.talsano.surveys.entities.models.TalsanoNpsAnswerOption
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import persistence.LayoutIds
import persistence.ViewIds
import theming.TextViewUtils

internal class HorizontalAnswerAdapter(
    colorScheme: MicroColorScheme
) : BaseAnswerAdapter<HorizontalAnswerAdapter.HorizontalViewHolder>(colorScheme) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HorizontalViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.npsHorizontalItem, parent, false)
        return HorizontalViewHolder(view, colorScheme)
    }

    override fun onBindViewHolder(holder: HorizontalViewHolder, position: Int) {
        // The callback is read at bind time. If onItemClickListener is set after a row is bound,
        // that row keeps the old callback (or null) until it is bound again.
        holder.bind(answerOptions[position], onItemClickListener)
    }

    /**
     * This is an inner class, but it uses only its constructor and bind arguments, not the
     * adapter's fields.
     */
    inner class HorizontalViewHolder(
        view: View,
        colorScheme: MicroColorScheme
    ) : RecyclerView.ViewHolder(view) {

        private val answer: TextView = view.findViewById(ViewIds.npsHorizontalAnswer)

        /**
         * Styling is applied here rather than in bind, so a recycled holder is styled once and
         * keeps the style across rebinds.
         */
        init {
            TextViewUtils.applyColorScheme(answer, colorScheme)
        }

        fun bind(
            item: TalsanoNpsAnswerOption,
            onItemClickListener: ((answer: TalsanoNpsAnswerOption) -> Unit)?
        ) {
            answer.text = item.value.toString()
            // A fresh listener is set on every bind, so a recycled row reports its current option
            // rather than the one it showed before. A null callback makes the click do nothing.
            answer.setOnClickListener(object : ClickListener() {
                override fun onClick(v: View?) {
                    onItemClickListener?.invoke(item)
                }
            })
        }
    }
}
