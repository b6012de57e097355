/*
 * Holds DELAY_NOTIFY_LISTENERS as 50L; JvmName names the class BasketKt.
 */
@file:JvmName("BasketKt")

package com.norneno.domain

const val DELAY_NOTIFY_LISTENERS = 50L
