/*
 * Keeps a map of form items in step with a TitleListView. When the callback from getListener runs,
 * it sets the phone format id, attaches, wires and refreshes the view, then puts the view's own
 * entry for the same modelName into currValues. initManager only sets the listener.
 */
package com.norneno.domain.managers

import android.view.View
import com.norneno.presentation.base.view.titlelist.TitleListView
import app.textdata.TextDataItem
import inputs.InputView

class FlagListManager {

    fun getListener(
        phoneModel: TextDataItem,
        titleView: TitleListView,
        listener: () -> Unit,
        parentView: View?,
        currValues: MutableMap<TextDataItem, InputView>,
        formatId: (() -> String?)? = null,
    ) = {
        phoneModel.setPhoneFormatId(formatId?.invoke())
        titleView.attach(phoneModel, parentView)
        titleView.setListener(phoneModel, listener)
        titleView.refresh(phoneModel)

        val itemFound = titleView.inputViews.entries.find { (key, _) -> key.modelName == phoneModel.modelName }
        currValues.entries.map { (key, value) ->
            if (key.modelName == phoneModel.modelName) {
                if (itemFound != null) {
                    // The view's pair replaces both key and value, so the map key becomes the
                    // view's model object.
                    itemFound.toPair()
                } else {
                    // With no matching entry in the view, the existing pair is kept.
                    key to value
                }
            } else {
                key to value
            }
        }.run fetch@{
            // Clearing and refilling mutates the caller's map in place rather than returning a new
            // one.
            currValues.clear()
            currValues.putAll(this@fetch)
        }
    }

    fun initManager(
        phoneModel: TextDataItem,
        titleView: TitleListView,
        listener: () -> Unit,
    ) {
        titleView.setListener(phoneModel, listener)
    }

}
