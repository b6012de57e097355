/*
 * Does nothing when run; the free items cancel button uses it as its callback.
 */
package com.norneno.domain.managers

internal object CancelFreeItemsAction : () -> Unit {
  override fun invoke() {
  }
}
