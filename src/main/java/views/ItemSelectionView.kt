/*
 * Builds a vertical list with one row per cart item. In selectable mode each row is a check box
 * whose toggles update a set of selected items and then fire the change callback. Otherwise each
 * row is a text view that reports clicks.
 */
package views

import android.content.Context
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.norneno.data.dto.cart.CartItem

/**
 * Lists [items]: as boxes to tick when [selectable], or as rows to click.
 */
class ItemSelectionView(context: Context, items: List<CartItem>, selectable: Boolean) : LinearLayout(context) {
    /**
     * Insertion-ordered, so selectedItems lists items in the order they were ticked, and equal
     * items collapse into one entry.
     */
    private val selected = LinkedHashSet<CartItem>()

    var onSelectionChanged: (() -> Unit)? = null
    var onItemClick: ((CartItem) -> Unit)? = null

    val selectedItems: List<CartItem>
        get() = selected.toList()

    init {
        orientation = VERTICAL
        items.forEach { item ->
            val row = if (selectable) {
                CheckBox(context).apply {
                    setOnCheckedChangeListener { _, checked ->
                        if (checked) selected.add(item) else selected.remove(item)
                        onSelectionChanged?.invoke()
                    }
                }
            } else {
                TextView(context).apply { setOnClickListener { onItemClick?.invoke(item) } }
            }
            row.text = item.name
            addView(row)
        }
    }
}
