/*
 * Keys a tapped row by its holder's class name and adapter position; a holder bound to no position
 * gets no key.
 */
package app.screen

import androidx.recyclerview.widget.RecyclerView

/**
 * Keys of the tapped screen elements: a row is named by its holder type and position.
 */
object ScreenKeys {
    const val DEFAULT = "answer"

    /**
     * A holder of class RowHolder at position 3 gives "RowHolder#3".
     */
    fun of(holder: RecyclerView.ViewHolder): String? =
        holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { "${holder.javaClass.simpleName}#$it" }
}
