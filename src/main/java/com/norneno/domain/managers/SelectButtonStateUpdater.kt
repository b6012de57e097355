/*
 * Enables the tagged select button only while the view has at least one selected item, and
 * disables it otherwise.
 */
package com.norneno.domain.managers

import com.norneno.presentation.base.bottomDialog.BottomDialog
import views.ItemSelectionView
import kotlin.jvm.internal.Ref

internal class SelectButtonStateUpdater(
  private val view: ItemSelectionView,
  private val dialog: Ref.ObjectRef<BottomDialog?>,
  private val selectButtonTag: String
) : () -> Unit {
  override fun invoke() {
    val selected = view.selectedItems
    // An unset dialog holder is skipped instead of throwing.
    dialog.element?.setSelectButtonEnabled(selected.isNotEmpty(), selectButtonTag)
  }
}
