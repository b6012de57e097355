/*
 * Builds the toolbar in code. A single TextView child holds the title, and the background colour
 * is read from ToolbarThemes once, at construction.
 */
package com.norneno.presentation.base.view.toolbar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.geolocation.ToolbarThemes

/**
 * The app's toolbar: a title on the toolbar colour of the theme.
 */
class FSToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val titleView = TextView(context)

    /**
     * Reads and writes go straight to the TextView's text, and no copy of the title is kept here.
     */
    var title: CharSequence
        get() = titleView.text
        set(value) {
            titleView.text = value
        }

    init {
        addView(titleView)
        setBackgroundColor(ToolbarThemes.getBackgroundColor(context))
    }
}
