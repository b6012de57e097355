/*
 * Maps a bonus type to the drawable resource id for its icon. Order bonuses use the filled icon of
 * the given activity field, and a null or unlisted type falls back to the handshake icon.
 */
package com.norneno.domain.managers

import androidx.annotation.DrawableRes
import com.norneno.data.dto.ActivityField
import com.norneno.data.dto.bonuses.BonusType
import ru.NorneNo.MskTemaki.R
import app.util.getFilledIconRes

object BonusIconManager {
    @DrawableRes
    fun getBonusIcon(bonusType: BonusType?, activityField: ActivityField) =
        when (bonusType) {
            BonusType.BIRTHDAY -> R.drawable.ic_birthday
            BonusType.ORDER -> activityField.getFilledIconRes()
            BonusType.FEEDBACK -> R.drawable.ic_comment
            BonusType.PROMO_CODE -> R.drawable.ic_promo_code
            BonusType.REGISTRATION -> R.drawable.ic_registration
            BonusType.GIFT -> R.drawable.ic_giftbox
            else -> R.drawable.ic_handshake
        }
}
