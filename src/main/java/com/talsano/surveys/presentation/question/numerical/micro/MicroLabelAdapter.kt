/*
 * Shows numerical scale answers as a vertical list of clickable text items, where the first and
 * last items also carry the scale's left and right edge texts. MicroNumericalView uses it when the
 * scale is too long for a row. Each holder is tinted when it is created. On bind, the holder
 * compares the answer's id with the first and last answers in the adapter's list to build its
 * text, then attaches a listener that forwards clicks to itemClickListener.
 */
package com.talsano.surveys.presentation.question.numerical.micro

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.rating.numerical.SurveyPointNumericalSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import persistence.LayoutIds
import persistence.ViewIds
import app.survey.point.ClickListener
import theming.applyColorScheme

internal class MicroLabelAdapter(
    answers: List<QuestionPointAnswer>,
    colorScheme: MicroColorScheme,
    private val settings: SurveyPointNumericalSettings?
) :
    NumericalPointAdapter<MicroLabelAdapter.LabelViewHolder>(answers, colorScheme) {

    override fun onBindViewHolder(holder: LabelViewHolder, position: Int) {
        holder.bind(answers[position], settings, itemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelViewHolder {
        return LabelViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(LayoutIds.layoutLower_t, parent, false),
            colorScheme
        )
    }

    /**
     * Declared inner so that bind can read the outer adapter's answers list to tell whether this
     * answer sits at either end.
     */
    internal inner class LabelViewHolder(itemView: View, colorScheme: MicroColorScheme) :
        RecyclerView.ViewHolder(itemView) {
        private val label = itemView.findViewById<TextView>(ViewIds.viewIdJ)

        init {
            label.applyColorScheme(colorScheme)
        }

        fun bind(
            answer: QuestionPointAnswer,
            settings: SurveyPointNumericalSettings?,
            itemClickListener: NumericalPointAdapter.OnItemClickListener?
        ) {
            // The first and last answers carry the scale's edge labels, if set.
            label.text =
                when {
                    // Ends are matched by id, not by position. If the first and last answers share
                    // an id, or the list holds a single answer, this branch wins and only the left
                    // text is added. Example: answer "1" with leftText "Poor" shows "1 - Poor",
                    // while a blank or null leftText, or null settings, shows just "1".
                    answers.firstOrNull()?.id == answer.id -> {
                        val suffix = if (!settings?.leftText.isNullOrBlank()) " - ${settings?.leftText}" else ""
                        "${answer.possibleAnswer}$suffix"
                    }
                    answers.lastOrNull()?.id == answer.id -> {
                        val suffix = if (!settings?.rightText.isNullOrBlank()) " - ${settings?.rightText}" else ""
                        "${answer.possibleAnswer}$suffix"
                    }
                    else -> {
                        answer.possibleAnswer
                    }
                }

            // Built anew on each bind, so it captures the listener that is current at that moment.
            label.setOnClickListener(LabelClickListener(itemClickListener, answer))
        }

        internal inner class LabelClickListener(
            private val itemClickListener: NumericalPointAdapter.OnItemClickListener?,
            private val answer: QuestionPointAnswer
        ) : ClickListener() {
            override fun onClick(view: View) {
                itemClickListener?.onAnswerClicked(answer)
            }
        }
    }
}
