/*
 * Shows a question point's answers as a horizontal row of equal squares; each bindPoint creates a
 * fresh ShapeItemAdapter carrying the stored colour scheme and click listener.
 */
package com.talsano.surveys.presentation.question.shape.micro

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import items.ShapeItemAdapter

/**
 * The point's answers as a row of shapes; tapping one reports its answer.
 */
class MicroShapeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Read only when an adapter is created, so set it before bindPoint.
     */
    private var colorScheme: MicroColorScheme? = null
    private var listener: ShapeItemAdapter.OnShapeItemClickListener? = null

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    fun setColorScheme(colorScheme: MicroColorScheme) {
        this.colorScheme = colorScheme
    }

    /**
     * The shapes share the display width less a margin on each side; in landscape only half the
     * width, so they keep a portrait size.
     */
    fun bindPoint(landscape: Boolean, point: SurveyQuestionSurveyPoint?, width: Int, margin: Int) {
        val answers = point?.answers.orEmpty()
        // Example in portrait with width 1080 and margin 40: 1080 - 80 = 1000, and four answers
        // give 250 px each. In landscape a width of 2160 halves to 1080, so the row is also 1000.
        val rowWidth = (if (landscape) width / 2 else width) - 2 * margin
        // With no answers the size is 0, which avoids dividing by zero; integer division drops the
        // leftover pixels.
        val itemSize = if (answers.isEmpty()) 0 else rowWidth / answers.size
        adapter = ShapeItemAdapter(answers, itemSize, colorScheme).also { it.onShapeItemClickListener = listener }
    }

    fun setOnShapeItemClickListener(listener: ShapeItemAdapter.OnShapeItemClickListener?) {
        // Stored for future adapters and also pushed to the current one, so it can be called
        // before or after bindPoint.
        this.listener = listener
        (adapter as? ShapeItemAdapter)?.onShapeItemClickListener = listener
    }
}
