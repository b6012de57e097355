/*
 * Declares an empty singleton object with no members or state.
 */
package com.norneno.domain.googlepay

object GooglePay
