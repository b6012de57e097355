/*
 * Gives a dialog builder just a close button whose callback does nothing.
 */
package com.norneno.domain.managers

import dialogs.DialogBuilder
import dialogs.DialogExtensions

internal object ShowFreeItemsDialog : (DialogBuilder) -> Unit {
  override fun invoke(dialog: DialogBuilder) {
    DialogExtensions.addCloseButton(dialog) { EmptyDialogAction() }
  }
}
