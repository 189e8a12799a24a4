/*
 * Base for the micro numerical scale adapters. It holds the answer list, the color scheme and a
 * public click listener that MicroNumericalView assigns and that subclasses hand to each row when
 * it is bound.
 */
package com.talsano.surveys.presentation.question.numerical.micro

import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

internal abstract class NumericalPointAdapter<T : RecyclerView.ViewHolder>(
    protected val answers: List<QuestionPointAnswer>,
    protected val colorScheme: MicroColorScheme
) : RecyclerView.Adapter<T>() {
    override fun getItemCount(): Int {
        return answers.size
    }

    var itemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onAnswerClicked(answer: QuestionPointAnswer)
    }
}
