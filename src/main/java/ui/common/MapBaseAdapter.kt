/*
 * Provides a RecyclerView adapter over an ArrayMap with optional header and footer rows. A layout
 * id of 0 turns a row off, and each nonzero id adds one row. Positions run header (0 when
 * present), then dates.size content rows, then footer. onBindViewHolder applies fixed sizes and
 * click handlers, then passes every position, header and footer included, to onBindItem, which
 * must map positions to entries itself.
 */
package ui.common

import android.annotation.SuppressLint
import android.content.Context
import android.util.ArrayMap
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.ClickDebouncer

/**
 Base class for the package's adapter, using ViewHolder, which requires the subclass to implement the onBindItem<p>
 method to respond to the assignment event.
 * @property context The subclass passes it.
 * @property dates Subclass pass.
 * @property layoutIdMain
 * @property layoutIdHeader
 * @property layoutIdFooter
 */
abstract class MapBaseAdapter<K, V>(
    val context: Context,
    val dates: ArrayMap<K, V>,
    val layoutIdMain: Int,
    val layoutIdHeader: Int = 0,
    val layoutIdFooter: Int = 0
) :
    RecyclerView.Adapter<ItemViewHolder>() {
    var longClickEnabled = false
    var height = 0 // Height, if not set, it will follow the default.
    var width = 0 // Width, if not set, use default behavior.

    companion object {
// Header.
        const val ITEM_TYPE_HEADER = 1

// Footer.
        const val ITEM_TYPE_FOOTER = 2

// Content.
        const val ITEM_TYPE_CONTENT = 3
    }

    override fun onBindViewHolder(holder: ItemViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // A width or height of 0 leaves the inflated layout's size as it is.
        val layoutParams = holder.itemView.layoutParams
        if (width != 0) layoutParams.width = width
        if (height != 0) layoutParams.height = height
        holder.itemView.layoutParams = layoutParams
        if (longClickEnabled) {
            holder.itemView.setOnLongClickListener {
                onItemLongClick(position)
                true
            }
        }

        // The position is captured at bind time, so a click reports the position from the last
        // bind.
        holder.itemView.setOnClickListener { view ->
            if (ClickDebouncer.isRapidClick(view)) return@setOnClickListener
            onItemClick(position)
        }
        onBindItem(holder, position)
    }

    override fun getItemCount(): Int {
        // Example: 3 entries with both header and footer give 5 rows; with only a footer they give
        // 4.
        var itemCount = dates.size
        if (layoutIdHeader != 0 && layoutIdFooter != 0) {
            itemCount += 2
        } else if (layoutIdHeader != 0) {
            itemCount += 1
        } else if (layoutIdFooter != 0) {
            itemCount += 1
        }
        return itemCount
    }

    override fun getItemViewType(position: Int): Int {
        if (layoutIdHeader != 0) {
            if (position == 0) return ITEM_TYPE_HEADER
        }
        if (layoutIdFooter != 0) {
            // A header shifts the footer by one: with 3 entries the footer is at 4, and without a
            // header it is at 3.
            if (layoutIdHeader != 0 && position == dates.size + 1) {
                return ITEM_TYPE_FOOTER
            } else if (layoutIdHeader == 0 && position == dates.size) {
                return ITEM_TYPE_FOOTER
            }
        }
        return ITEM_TYPE_CONTENT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return when (viewType) {
            ITEM_TYPE_HEADER -> ItemViewHolder.create(context, parent, layoutIdHeader)
            ITEM_TYPE_FOOTER -> ItemViewHolder.create(context, parent, layoutIdFooter)
            // Any viewType other than these three throws.
            ITEM_TYPE_CONTENT -> ItemViewHolder.create(context, parent, layoutIdMain)
            else -> throw Exception("No Find BaseViewHolder!")
        }
    }

    open fun onItemClick(position: Int) {}
    open fun onItemLongClick(position: Int) {}

    abstract fun onBindItem(holder: ItemViewHolder, position: Int)
}
