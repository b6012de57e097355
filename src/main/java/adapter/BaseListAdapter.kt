/*
 * Keeps a flat list of untyped items for a RecyclerView and hands holder creation and binding to
 * two abstract hooks, which look up their item by position with getItem.
 */
package adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter over plain items; subclasses make and bind the holders.
 */
abstract class BaseListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<Any?>()

    /**
     * The entries are copied in, so later changes to the caller's list show only after another
     * call, and every row is redrawn.
     */
    fun setItems(list: List<Any?>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): Any? = items[position]

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        onCreateItemHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = onBindItem(holder, position)

    abstract fun onCreateItemHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun onBindItem(holder: RecyclerView.ViewHolder, position: Int)
}
