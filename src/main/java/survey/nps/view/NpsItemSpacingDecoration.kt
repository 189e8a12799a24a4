/*
 * Sets spacing for NPS answer items in a RecyclerView. Every item gets innerSpacing below it, and
 * a left offset chosen by its adapter position, so the first two positions are pushed in from the
 * side.
 */
package survey.nps.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class NpsItemSpacingDecoration(
    private val itemSize: Int,
    private val innerSpacing: Int,
    private val sideSpacing: Int
) : RecyclerView.ItemDecoration() {

    private fun isFirstItem(itemPosition: Int) = itemPosition == 0
    private fun isSecondItem(itemPosition: Int) = itemPosition == 1

    override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildAdapterPosition(view)
        rect.left = when {
            isFirstItem(itemPosition) -> sideSpacing
            // Example: itemSize 100, innerSpacing 10 and sideSpacing 20 give 20 + 110 / 2 = 75.
            // That is half an item plus one gap further in than position 0.
            isSecondItem(itemPosition) -> sideSpacing + (itemSize + innerSpacing) / 2
            else -> innerSpacing
        }
        rect.bottom = innerSpacing
    }
}
