/*
 * Ends a message with one period: "Done" becomes "Done.", "Done." stays.
 */
package com.norneno.domain.managers

internal object MessageWithPeriod : (String) -> CharSequence {
  override fun invoke(message: String): CharSequence {
    return if (message.endsWith(".")) message else "$message."
  }
}
