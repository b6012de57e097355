package com.norneno.domain.useCase

/**
 * Delay in milliseconds between transaction checks, i.e. 5 seconds.
 */
private const val DELAY_CHECK_TRANSACTION = 5000L

private const val MAX_TRY_CHECK_TRANSACTION_COUNT = 3
