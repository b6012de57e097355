package extensions

import android.view.View

/** The child with [id], found on first use. */
fun <T : View> View.bindView(id: Int): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(id)!! }
