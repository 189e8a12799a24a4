/*
 * Custom view that lays out a numerical scale's answers either as a horizontal row with left and
 * right labels beside it, or as a vertical list with the edge texts on its end items. bindPoint
 * picks the layout, reconfigures the RecyclerView, creates the matching adapter and fills in the
 * side labels. setOnItemClickListener hands the listener to whichever adapter the last bindPoint
 * created.
 */
package com.talsano.surveys.presentation.question.numerical.micro

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionSurveyPoint
import com.talsano.surveys.entities.survey.questions.question.rating.numerical.SurveyPointNumericalSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import persistence.ColorIds
import persistence.LayoutIds
import persistence.ViewIds

internal class MicroNumericalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val recyclerView: RecyclerView
    private val leftLabel: TextView
    private val rightLabel: TextView

    /**
     * Lateinit: calling bindPoint before setColorScheme throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var colorScheme: MicroColorScheme

    private var adapter: NumericalPointAdapter<*>? = null

    init {
        inflate(context, LayoutIds.layoutA, this).apply {
            recyclerView = findViewById(ViewIds.viewIdI_zero)
            leftLabel = findViewById(ViewIds.viewIdG_zero)
            rightLabel = findViewById(ViewIds.viewIdH_zero)
        }
    }

    /**
     * Row mode wraps the list's width and adds a bottom margin. Column mode fills the width
     * between constraints, constrains the height and uses a reversed vertical manager, so the last
     * answer appears at the top.
     */
    private fun setupRecyclerView(isRow: Boolean) {
        val params = recyclerView.layoutParams as ConstraintLayout.LayoutParams
        params.width = if (isRow) ViewGroup.LayoutParams.WRAP_CONTENT else ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        params.constrainedWidth = isRow
        params.constrainedHeight = !isRow
        params.bottomMargin = if (isRow) resources.getDimensionPixelSize(
            ColorIds.colorF
        ) else 0
        recyclerView.layoutParams = params
        recyclerView.layoutManager =
            LinearLayoutManager(
                context,
                if (isRow) LinearLayoutManager.HORIZONTAL
                else LinearLayoutManager.VERTICAL,
                !isRow
            )
    }

    fun setColorScheme(colorScheme: MicroColorScheme) {
        this.colorScheme = colorScheme
        leftLabel.setTextColor(colorScheme.answer)
        rightLabel.setTextColor(colorScheme.answer)
    }

    fun bindPoint(isInLandscape: Boolean, point: SurveyQuestionSurveyPoint) {
        // Null answers become an empty list, which counts as a row with zero items.
        val pointAnswers = point.answers ?: emptyList()
        // Short scales (or landscape) are shown as a horizontal row with side labels,
        // longer ones as a vertical list with the labels on the first and last items.
        val isRow = isInLandscape || pointAnswers.size <= POINTS_TO_LABELS_LIMIT
        // With the limit of 5: five answers in portrait give a row, six give a column, and eleven
        // in landscape still give a row.
        setupRecyclerView(isRow)
        val numericalSettings = point.settings as? SurveyPointNumericalSettings

        // A new adapter starts with a null itemClickListener, so the listener must be set again
        // after each bindPoint.
        adapter = if (isRow) {
            MicroAnswerAdapter(pointAnswers, colorScheme)
        } else {
            MicroLabelAdapter(pointAnswers, colorScheme, numericalSettings)
        }
        recyclerView.adapter = adapter
        bindLabels(numericalSettings, isRow)
    }

    /**
     * Side labels show only in row mode, because in column mode the list items carry the edge
     * texts. Null settings leave both labels empty.
     */
    private fun bindLabels(settings: SurveyPointNumericalSettings?, showLabels: Boolean) {
        leftLabel.apply {
            visibility = if (showLabels) View.VISIBLE else View.GONE
            text = settings?.leftText ?: ""
        }

        rightLabel.apply {
            visibility = if (showLabels) View.VISIBLE else View.GONE
            text = settings?.rightText ?: ""
        }
    }

    companion object {
        private const val POINTS_TO_LABELS_LIMIT = 5
    }

    fun setOnItemClickListener(listener: NumericalPointAdapter.OnItemClickListener?) {
        // Before the first bindPoint there is no adapter, so the listener is dropped.
        adapter?.let { it.itemClickListener = listener }
    }
}
