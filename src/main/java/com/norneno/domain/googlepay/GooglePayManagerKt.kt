/*
 * Declares the top-level cancellation string that holdResult returns, under the JVM class name
 * GooglePayManagerKt.
 */
@file:JvmName("GooglePayManagerKt")

package com.norneno.domain.googlepay

const val GOOGLE_PAY_CANCELLED = "GOOGLE_PAY_CANCELLED"
