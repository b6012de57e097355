/*
 * Lists text-field keys, and each one exposes its enum name in lowercase, such as "line_1".
 */
package com.norneno.domain.utility

enum class KeysTextData {
    LINE_1, LINE_2, EMAIL, NAME, NUMBER;

    fun getLowerCaseName(): String {
        return name.lowercase()
    }
}
