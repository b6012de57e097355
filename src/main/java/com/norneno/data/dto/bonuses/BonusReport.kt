/*
 * One entry of the bonus history, with the kind of change.
 */
package com.norneno.data.dto.bonuses

import java.util.Date

data class BonusReport(
    val id: String,
    val type: BonusType?,
    val amount: Double,
    val description: String?,
    val date: Date?
)
