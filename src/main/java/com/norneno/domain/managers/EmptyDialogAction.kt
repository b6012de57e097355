/*
 * A no-op callback, run by the free items dialog's close button.
 */
package com.norneno.domain.managers

internal object EmptyDialogAction : () -> Unit {
  override fun invoke() {
  }
}
