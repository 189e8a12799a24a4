/*
 * Shows each answer of a numerical scale as one tinted, clickable text cell; MicroNumericalView
 * uses it for the horizontal row layout. onCreateViewHolder inflates the item and the holder
 * colors its text once. onBindViewHolder then sets the answer text and attaches a listener that
 * forwards the answer to the adapter's itemClickListener.
 */
package com.talsano.surveys.presentation.question.numerical.micro

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import persistence.LayoutIds
import persistence.ViewIds
import app.survey.point.ClickListener
import theming.applyColorScheme

internal class MicroAnswerAdapter(
    answers: List<QuestionPointAnswer>,
    colorScheme: MicroColorScheme
) :
    NumericalPointAdapter<MicroAnswerAdapter.AnswerViewHolder>(answers, colorScheme) {
    override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
        holder.bind(answers[position], itemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerViewHolder {
        return AnswerViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(LayoutIds.layoutLower_s, parent, false),
            colorScheme
        )
    }

    /**
     * Nested rather than inner, so the color scheme and the listener are passed in instead of read
     * from the adapter.
     */
    internal class AnswerViewHolder(itemView: View, colorScheme: MicroColorScheme) :
        RecyclerView.ViewHolder(itemView) {
        private val label = itemView.findViewById<TextView>(ViewIds.viewIdI)

        /**
         * Color is applied once per holder, not on every bind, because a recycled holder keeps the
         * same scheme.
         */
        init {
            label.applyColorScheme(colorScheme)
        }

        fun bind(answer: QuestionPointAnswer, itemClickListener: NumericalPointAdapter.OnItemClickListener?) {
            label.text = answer.possibleAnswer
            // A new listener is built on each bind and captures itemClickListener as it is at that
            // moment, so a later change to the adapter's listener reaches a row only when that row
            // is bound again.
            label.setOnClickListener(AnswerClickListener(itemClickListener, answer))
        }

        internal class AnswerClickListener(
            private val itemClickListener: NumericalPointAdapter.OnItemClickListener?,
            private val answer: QuestionPointAnswer
        ) : ClickListener() {
            override fun onClick(view: View) {
                // When the listener is null, a click does nothing.
                itemClickListener?.onAnswerClicked(answer)
            }
        }
    }
}
