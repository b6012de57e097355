/*
 * Maps each ActivityField value to the strings and drawables the UI shows for it: app type,
 * titles, modifier texts and side-menu, filled and push icons. Each when is an exhaustive
 * expression over FOOD_AND_DRINK, FLOWERS and OTHER with no else branch, so adding an enum value
 * makes every function here fail to compile until it gets its own case.
 */
package app.util

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.norneno.data.dto.ActivityField
import ru.NorneNo.MskTemaki.R

/**
 * Translated string for the developer app type.
 */
fun ActivityField.getDeveloperAppType() = when (this) {
    // Returns translated text from TranslateStringManager rather than a resource id, unlike the id
    // getters below.
    ActivityField.FOOD_AND_DRINK -> getTranslatedString(R.string.developer_app_type_food)
    ActivityField.FLOWERS -> getTranslatedString(R.string.developer_app_flowers)
    ActivityField.OTHER -> getTranslatedString(R.string.developer_app_other)
}

@StringRes
fun ActivityField.getTitleResId(): Int = when (this) {
    ActivityField.FOOD_AND_DRINK -> R.string.title_menu
    // FLOWERS and OTHER share the catalog title, and only FOOD_AND_DRINK uses the menu title.
    ActivityField.FLOWERS, ActivityField.OTHER -> R.string.title_catalog
}

@DrawableRes
fun ActivityField.getSideMenuIconRes(selected: Boolean): Int = when (this) {
    // selected picks the bold variant of each icon.
    ActivityField.FOOD_AND_DRINK -> if (selected) R.drawable.side_menu_bold else R.drawable.side_menu
    ActivityField.FLOWERS -> if (selected) R.drawable.side_flower_bold else R.drawable.side_flower
    ActivityField.OTHER -> if (selected) R.drawable.side_catalog_bold else R.drawable.side_catalog
}

/**
 * @param count count of modifiers
 */
fun ActivityField.getModifiersText(count: Int): String = when (this) {
    // count is passed both as the plural quantity and as the format argument, so for 3 the plural
    // form for 3 is chosen and filled with 3.
    ActivityField.FOOD_AND_DRINK -> getQuantityString(R.string.plurals_food_and_drink_modifiers_few, count, count)
    ActivityField.FLOWERS -> getQuantityString(R.string.plurals_flowers_modifiers_few, count, count)
    ActivityField.OTHER -> getQuantityString(R.string.plurals_other_modifiers_few, count, count)
}

@StringRes
fun ActivityField.getModifierTitleResId(): Int = when (this) {
    ActivityField.FOOD_AND_DRINK -> R.string.title_modifier_food_and_drink
    ActivityField.FLOWERS -> R.string.title_modifier_flower
    ActivityField.OTHER -> R.string.title_modifier_other
}

@DrawableRes
fun ActivityField.getFilledIconRes(): Int = when (this) {
    ActivityField.FOOD_AND_DRINK -> R.drawable.ic_filled_food_and_drink
    ActivityField.FLOWERS -> R.drawable.ic_filled_flower
    ActivityField.OTHER -> R.drawable.ic_filled_other
}

@DrawableRes
fun ActivityField.getPushIconRes(): Int = when (this) {
    ActivityField.FOOD_AND_DRINK -> R.drawable.ic_push_cutlery_notification
    ActivityField.FLOWERS -> R.drawable.ic_push_flover_notification
    ActivityField.OTHER -> R.drawable.ic_push_notification
}
