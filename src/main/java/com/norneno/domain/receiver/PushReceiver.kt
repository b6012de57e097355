/*
 * Declares a file-private constant holding the key name for a message value.
 */
package com.norneno.domain.receiver

private const val KEY_MESSAGE = "KEY_MESSAGE"
