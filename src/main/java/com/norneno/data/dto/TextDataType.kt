/*
 * The three kinds of value a text data field holds.
 */
package com.norneno.data.dto

enum class TextDataType {
    TEXT,
    PHONE,
    EMAIL
}
