package app.util

import androidx.recyclerview.widget.RecyclerView

/**
 * Returns if adapter is empty.
 */
internal val RecyclerView.Adapter<*>.isEmpty: Boolean
    get() = itemCount == 0
