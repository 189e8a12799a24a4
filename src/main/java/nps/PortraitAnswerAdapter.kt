/*
 * Adapter for the PortraitHorizontal mode. It shows only the options in portraitHorizontalAnswers,
 * not the full list. The adapter gives each holder the color scheme and itemWidth. On bind, the
 * holder makes its text cell a square of that size, labels it with the option's number, and
 * attaches a listener that holds the option and the callback.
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

internal class PortraitAnswerAdapter(
    colorScheme: MicroColorScheme,
    private val itemWidth: Int
) : BaseAnswerAdapter<PortraitAnswerAdapter.PortraitViewHolder>(colorScheme) {

    /**
     * Replacing the base list also changes getItemCount, which reads this property.
     */
    override val answerOptions: List<TalsanoNpsAnswerOption> = TalsanoNpsAnswerOption.portraitHorizontalAnswers

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PortraitViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.npsPortraitItem, parent, false)
        return PortraitViewHolder(view, colorScheme, itemWidth)
    }

    override fun onBindViewHolder(holder: PortraitViewHolder, position: Int) {
        holder.bind(answerOptions[position], onItemClickListener)
    }

    /**
     * This is a nested class, not an inner one, so everything it needs arrives through its
     * constructor.
     */
    class PortraitViewHolder(
        view: View,
        colorScheme: MicroColorScheme,
        private val itemWidth: Int
    ) : RecyclerView.ViewHolder(view) {

        private val answer: TextView = view.findViewById(ViewIds.npsPortraitAnswer)

        init {
            TextViewUtils.applyColorScheme(answer, colorScheme)
        }

        fun bind(item: TalsanoNpsAnswerOption, onItemClickListener: ((answer: TalsanoNpsAnswerOption) -> Unit)?) {
            // Width and height both take itemWidth, so an itemWidth of 120 gives a 120 by 120
            // cell. Assigning layoutParams back to the view makes it pick up the new size.
            answer.layoutParams = answer.layoutParams.apply {
                width = itemWidth
                height = itemWidth
            }
            answer.text = item.value.toString()
            // A new listener is made per bind. It captures this option and the callback current at
            // bind time.
            answer.setOnClickListener(PortraitClickListener(onItemClickListener, item))
        }

        /**
         * Stores the callback and option explicitly; a null callback turns the click into a no-op.
         */
        private class PortraitClickListener(
            private val onItemClickListener: ((answer: TalsanoNpsAnswerOption) -> Unit)?,
            private val answerOption: TalsanoNpsAnswerOption
        ) : ClickListener() {

            override fun onClick(v: View?) {
                onItemClickListener?.invoke(answerOption)
            }
        }
    }
}
