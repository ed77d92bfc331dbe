package ui.common

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.ClickDebouncer
import java.util.ArrayList

/**
 Base classes for encapsulating adapters, using ViewHolder uniformly.<p>
 The `<T>` type is the entity type of the array, easy to assign values in the subclass's onBindItem method.
 * @property context
 * @property dates
 * @property layoutIdMain
 * @property layoutIdHeader
 * @property layoutIdFooter
 */
abstract class BaseListAdapter<T>(
    val context: Context,
    val dates: ArrayList<T>,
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

    /**
     Total item count, including header and footer.
     * @return Int
     */
    override fun getItemCount(): Int {
        var itemCount = dates.size
        // A layout id of 0 means no header or footer. Example: 5 items with both give 7 rows, and
        // with only one of them 6 rows.
        if (layoutIdHeader != 0 && layoutIdFooter != 0) {
            itemCount += 2
        } else if (layoutIdHeader != 0) {
            itemCount += 1
        } else if (layoutIdFooter != 0) {
            itemCount += 1
        }
        return itemCount
    }

    /**
     Returns the type of this view.<p>
     ITEM_TYPE_HEADER represents the header layout<br> ITEM_TYPE_FOOTER represents the footer layout.In<br>
     other cases, it is regarded as the type of content.
     * @param position
     * @return
     */
    override fun getItemViewType(position: Int): Int {
        if (layoutIdHeader != 0) {
            if (position == 0) return ITEM_TYPE_HEADER
        }
        if (layoutIdFooter != 0) {
            // The footer is always the last row: index dates.size + 1 with a header, dates.size
            // without one.
            if (layoutIdHeader != 0 && position == dates.size + 1) return ITEM_TYPE_FOOTER else if (layoutIdHeader == 0 && position == dates.size) return ITEM_TYPE_FOOTER
        }
        return ITEM_TYPE_CONTENT
    }

    /**
     Create a ViewHolder for an item depending on viewType.
     * @param parent
     * @param viewType
     * @return
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Only the three ITEM_TYPE constants are handled; any other view type throws.
        return when (viewType) {
            ITEM_TYPE_HEADER -> ItemViewHolder.create(context, parent, layoutIdHeader)
            ITEM_TYPE_FOOTER -> ItemViewHolder.create(context, parent, layoutIdFooter)
            ITEM_TYPE_CONTENT -> ItemViewHolder.create(context, parent, layoutIdMain)
            else -> throw Exception("No Find BaseViewHolder!")
        }
    }

    /**
     Bind ViewHolder.
     * @param holder
     * @param position
     */
    override fun onBindViewHolder(holder: ItemViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // Handling View size.
        val layoutParams = holder.itemView.layoutParams
        // A value of 0 keeps the size from the inflated layout.
        if (width != 0) layoutParams.width = width
        if (height != 0) layoutParams.height = height
        holder.itemView.layoutParams = layoutParams

        // Handling click and long press callbacks.
        if (longClickEnabled) {
            // Returning true consumes the long press, so a click does not also fire when it is
            // released.
            holder.itemView.setOnLongClickListener {
                onItemLongClick(position)
                true
            }
        }

        // Rapid repeated clicks are ignored.
        holder.itemView.setOnClickListener { view ->
            if (ClickDebouncer.isRapidClick(view)) return@setOnClickListener
            // The position is captured at bind time and is the adapter position. With a header,
            // the data index is position - 1.
            onItemClick(position)
        }

        // The subclass implements the handling of specific content.
        onBindItem(holder, position)
    }

    /**
     Bound event.
     */
    abstract fun onBindItem(holder: ItemViewHolder, position: Int)
    /**
     * Receives the same adapter position as onBindItem, counting the header row.
     */
    open fun onItemClick(position: Int) {}
    open fun onItemLongClick(position: Int) {}
}
