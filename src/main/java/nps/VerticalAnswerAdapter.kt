/*
 * Lists NPS answer options as RecyclerView rows, with one inflated item per option. The base
 * adapter supplies answerOptions, the colour scheme and the click listener. Each holder colours
 * its text once when it is created. Every bind then rewrites the row's text and tap handler for
 * the option at that position. As a result, recycled rows keep their colouring but always show and
 * report their current option.
 */
package nps

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.survey.point.ClickListener
import com.talsano.surveys.entities.models.TalsanoNpsAnswerOption
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsPointSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import persistence.LayoutIds
import persistence.ViewIds
import theming.TextViewUtils

internal class VerticalAnswerAdapter(
    colorScheme: MicroColorScheme,
    private val settings: SurveyNpsPointSettings?
) : BaseAnswerAdapter<VerticalAnswerAdapter.VerticalViewHolder>(colorScheme) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VerticalViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself. Attaching it here as
        // well would fail when the view is added a second time.
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.npsPointItem, parent, false)
        return VerticalViewHolder(view, colorScheme)
    }

    override fun onBindViewHolder(holder: VerticalViewHolder, position: Int) {
        // The listener is read on each bind, so a listener set after the rows exist still reaches
        // rows bound later.
        holder.bind(answerOptions[position], settings, onItemClickListener)
    }

    inner class VerticalViewHolder(
        view: View,
        colorScheme: MicroColorScheme
    ) : RecyclerView.ViewHolder(view) {

        /**
         * The view is looked up once per holder and reused on every bind of a recycled row.
         */
        private val answer: TextView = view.findViewById(ViewIds.npsPointAnswer)

        init {
            // Colouring in init runs once per inflated row, not on each bind.
            TextViewUtils.applyColorScheme(answer, colorScheme)
        }

        fun bind(item: TalsanoNpsAnswerOption, settings: SurveyNpsPointSettings?, onItemClickListener: ((answer: TalsanoNpsAnswerOption) -> Unit)?) {
            // Only Zero and Ten get side text, taken from textOnTheLeft and textOnTheRight. For
            // example, Zero with textOnTheLeft "Unlikely" shows its value followed by " -
            // Unlikely".
            val textAppendix = when (item) {
                TalsanoNpsAnswerOption.Zero -> {
                    val textOnTheLeft = settings?.textOnTheLeft
                    // isNullOrBlank treats whitespace-only text as absent, so no dangling " - "
                    // appears.
                    if (!textOnTheLeft.isNullOrBlank()) " - ${textOnTheLeft}" else ""
                }
                TalsanoNpsAnswerOption.Ten -> {
                    val textOnTheRight = settings?.textOnTheRight
                    if (!textOnTheRight.isNullOrBlank()) " - ${textOnTheRight}" else ""
                }
                else -> ""
            }
            // The appendix is empty for every other option, so those rows show the bare value.
            answer.text = "${item.value}$textAppendix"
            // Each bind replaces the previous listener, so a recycled row reports its current
            // item.
            answer.setOnClickListener(object : ClickListener() {
                override fun onClick(v: View?) {
                    // With no listener set, a tap does nothing.
                    onItemClickListener?.invoke(item)
                }
            })
        }
    }
}
