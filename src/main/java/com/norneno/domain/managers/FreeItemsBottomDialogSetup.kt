/*
 * Adds the free items dialog's buttons: a tagged add button and a cancel button that does nothing.
 */
package com.norneno.domain.managers

import app.util.getTranslatedString
import views.ItemSelectionView
import ru.NorneNo.MskTemaki.R
import dialogs.DialogBuilder
import dialogs.DialogExtensions

internal class FreeItemsBottomDialogSetup(
  private val selectButtonTag: String,
  private val view: ItemSelectionView,
  private val manager: SpecialOfferManager
) : (DialogBuilder) -> Unit {
  override fun invoke(dialog: DialogBuilder) {
    // The tag lets SelectButtonStateUpdater and DismissSelectAction toggle this button; clicking
    // it clones the selected items into the basket.
    DialogExtensions.addButton(
      dialog,
      getTranslatedString(R.string.menu_add),
      selectButtonTag
    ) { AddSelectedItemsAction(view, manager)() }
    DialogExtensions.addButton(
      dialog,
      getTranslatedString(R.string.general_cancel)
    ) { CancelFreeItemsAction() }
  }
}
