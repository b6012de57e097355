/*
 * Exposes the same cancellation string as a property of a singleton object.
 */
package com.norneno.domain.googlepay

object GooglePayStatus {
    val GOOGLE_PAY_CANCELLED = "GOOGLE_PAY_CANCELLED"
}
