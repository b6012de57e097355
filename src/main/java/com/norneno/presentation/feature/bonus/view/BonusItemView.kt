/*
 * Shows one BonusReport as a horizontal row of icon, description and amount views, added in that
 * order. bind fills all three, so it can be called again to reuse the row for another report.
 */
package com.norneno.presentation.feature.bonus.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.util.MoneyFormat
import com.norneno.data.dto.bonuses.BonusReport
import com.norneno.data.pref.SettingsPref
import com.norneno.domain.managers.BonusIconManager

/**
 * One bonus: the icon of its kind, its description and amount.
 */
class BonusItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val iconView = ImageView(context)
    val descriptionView = TextView(context)
    val amountView = TextView(context)

    init {
        addView(iconView)
        addView(descriptionView)
        addView(amountView)
    }

    fun bind(model: BonusReport) {
        // The icon depends on both the report's type and the activityField setting, so the same
        // type can show different icons.
        iconView.setImageResource(BonusIconManager.getBonusIcon(model.type, SettingsPref.activityField))
        // A null description shows as empty text.
        descriptionView.text = model.description.orEmpty()
        amountView.text = MoneyFormat.formatBonus(model.amount)
    }
}
