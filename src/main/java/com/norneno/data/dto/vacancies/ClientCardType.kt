/*
 * Two kinds of client card: one for bonuses, one for discounts.
 */
package com.norneno.data.dto.vacancies

enum class ClientCardType {
    BONUS,
    DISCOUNT
}
