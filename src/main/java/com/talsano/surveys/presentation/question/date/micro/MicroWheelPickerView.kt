/*
 * Wraps a RecyclerView as a snapping wheel of strings: setupView installs the adapter,
 * setWheelData replaces its items, and setNewValue scrolls to a matching entry. When a scroll
 * settles, the snapped item's position is compared with selectedIndex and, if it differs, that
 * item's text is passed to onValueChanged.
 */
package com.talsano.surveys.presentation.question.date.micro

import app.survey.question.AnswerListAdapter
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import persistence.LayoutIds
import persistence.ViewIds

class MicroWheelPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val recyclerView: RecyclerView
    private val layoutManager: LinearLayoutManager
    private val snapHelper: LinearSnapHelper

    private var adapter: AnswerListAdapter? = null
    /**
     * Position of the last reported or programmatically set item; it suppresses callbacks when a
     * scroll settles back on the same item.
     */
    private var selectedIndex = 0
    var onValueChanged: ((String)->Unit)? = null

    init {
        val view = inflate(context, LayoutIds.microWheelPicker, this)
        recyclerView = view.findViewById(ViewIds.microWheelRecyclerView)
        layoutManager = recyclerView.layoutManager as LinearLayoutManager
        snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)
        // Only the idle state reports a value, so the callback fires once per settled scroll,
        // not for every frame.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val centerPosition = findCenterPosition(snapHelper, recyclerView)
                        // Because setNewValue also updates selectedIndex, a settle on the item it
                        // scrolled to is not reported.
                        if (selectedIndex != centerPosition) {
                            // selectedIndex only advances after a value is delivered, so a missing
                            // adapter leaves it unchanged.
                            adapter?.items?.get(centerPosition)?.let { value ->
                                onValueChanged?.invoke(value)
                                selectedIndex = centerPosition
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * Does nothing before setupView, since the adapter is still null.
     */
    fun setNewValue(newValue: String) {
        adapter?.items?.indexOf(newValue)?.let {
            selectedIndex = it
            layoutManager.scrollToPosition(selectedIndex)
        }
    }

    fun setWheelData(data: List<String>) {
        adapter?.items = data
    }

    /**
     * Replaces any earlier adapter, so wheel data set before this call is no longer shown and must
     * be set again.
     */
    fun setupView(colorScheme: MicroColorScheme) {
        adapter = AnswerListAdapter(colorScheme)
        recyclerView.adapter = adapter
    }

    // Adapter position of the snapped view, or NO_POSITION when there is none
    private fun findCenterPosition(snapHelper: SnapHelper, recyclerView: RecyclerView): Int {
        return recyclerView.layoutManager?.run {
            snapHelper.findSnapView(this)?.let { getPosition(it) }
        } ?: RecyclerView.NO_POSITION
    }
}
