package com.norneno.presentation.base.view.titlelist

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.textdata.TextDataItem
import inputs.InputView

/**
 * A form: one input per field.
 */
class TitleListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Keeps attach order, not the on-screen order of the views.
     */
    val inputViews = LinkedHashMap<TextDataItem, InputView>()

    init {
        orientation = VERTICAL
    }

    /** Adds the input of [model], after [parentView] when it is one of this form's views. */
    fun attach(model: TextDataItem, parentView: View?) {
        // Attaching a model again replaces its old input instead of adding a second one.
        inputViews.remove(model)?.let { removeView(it) }
        val input = InputView(context, model)
        // When parentView is null or not a child of this form, the input goes at the end.
        val index = parentView?.let { indexOfChild(it) }?.takeIf { it >= 0 }?.plus(1) ?: childCount
        addView(input, index)
        inputViews[model] = input
    }

    fun setListener(model: TextDataItem, listener: () -> Unit) {
        inputViews[model]?.onChanged = listener
    }

    fun refresh(model: TextDataItem) {
        inputViews[model]?.refresh()
    }
}
