package com.norneno.presentation.base.bottomDialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import dialogs.DialogBuilder

/**
 * A dialog at the bottom of the screen: a title, a content view, and the buttons that a
 * DialogBuilder setup adds, each findable by its tag.
 */
class BottomDialog private constructor(context: Context) : Dialog(context) {
    private var content: ViewGroup? = null

    fun setSelectButtonEnabled(enabled: Boolean, tag: String) {
        // Does nothing before show() has set the content, or when no button carries the tag.
        content?.findViewWithTag<Button>(tag)?.isEnabled = enabled
    }

    companion object {
        fun show(context: Context, title: String, view: View, setup: (DialogBuilder) -> Unit): BottomDialog {
            val dialog = BottomDialog(context)
            val builder = DialogBuilder(context).also(setup)
            dialog.setTitle(title)
            // The lambda lets the builder's buttons reach the dialog they belong to.
            dialog.content = builder.createContent({ dialog }, view).apply {
                // Index 0 puts the title above everything the builder added.
                addView(TextView(context).apply { text = title }, 0)
            }
            dialog.setContentView(dialog.content!!)
            // Runs only on cancel (back or a tap outside), not when the dialog is dismissed in
            // code.
            dialog.setOnCancelListener { builder.onClose?.invoke() }
            dialog.window?.setGravity(Gravity.BOTTOM)
            dialog.show()
            return dialog
        }
    }
}
