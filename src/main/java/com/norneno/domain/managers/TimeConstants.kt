/*
 * Lengths of a minute and of a day, in milliseconds.
 */
package com.norneno.domain.managers

const val MILLI_SECONDS_IN_MINUTE = 60_000L

/**
 * Comes to 86,400,000.
 */
const val MILLI_SECONDS_IN_DAY = 24 * 60 * MILLI_SECONDS_IN_MINUTE
