/*
 * Turns off the tagged select button on the held dialog without closing it; an unset holder
 * throws.
 */
package com.norneno.domain.managers

import com.norneno.presentation.base.bottomDialog.BottomDialog
import kotlin.jvm.internal.Ref

internal class DismissSelectAction(
  private val dialog: Ref.ObjectRef<BottomDialog?>,
  private val selectButtonTag: String
) : () -> Unit {
  override fun invoke() {
    dialog.element!!.setSelectButtonEnabled(false, selectButtonTag)
  }
}
