/*
 * Publishes and removes the app's launcher shortcuts: four dynamic shortcuts, each opening
 * MainActivity with a MenuTypeItem name as an extra. publishShortcuts builds each entry through
 * buildShortcut, which combines a translated label, a launch intent from buildIntent and a bitmap
 * icon from buildIcon. It then replaces the whole dynamic set in one call. Each shortcut id is
 * "id" plus the item name, and clearShortcuts disables shortcuts by those same ids. Both public
 * entry points do nothing below API 25, where ShortcutManager does not exist.
 */
package app.geolocation

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import androidx.core.content.ContextCompat
import app.util.getSideMenuIconRes
import app.util.getTitleResId
import app.util.getDrawableOrNull
import app.util.getTranslatedString
import com.norneno.data.dto.leftmenu.MenuTypeItem
import com.norneno.data.pref.SettingsPref
import com.norneno.presentation.feature.main.activity.MainActivity
import ru.NorneNo.MskTemaki.R

object ShortcutHelper {
    private fun publishShortcuts(context: Context) {
        val shortcuts = mutableListOf<ShortcutInfo>()
        // The first shortcut's label and icon follow SettingsPref.activityField, so they change
        // with that setting; the other three are fixed.
        shortcuts.add(
            buildShortcut(
                context,
                SettingsPref.activityField.getTitleResId(),
                SettingsPref.activityField.getSideMenuIconRes(false),
                MenuTypeItem.MENU
            )
        )
        shortcuts.add(
            buildShortcut(
                context,
                R.string.title_sales,
                R.drawable.side_sale,
                MenuTypeItem.SALE
            )
        )
        shortcuts.add(
            buildShortcut(
                context,
                R.string.title_order_history,
                R.drawable.side_history,
                MenuTypeItem.ORDER_HISTORY
            )
        )
        shortcuts.add(
            buildShortcut(
                context,
                R.string.title_call_us,
                R.drawable.side_call,
                MenuTypeItem.PHONE
            )
        )
        // setDynamicShortcuts replaces any previously published dynamic set, so calling this again
        // does not duplicate entries. If no ShortcutManager is returned, nothing happens.
        context.getSystemService(ShortcutManager::class.java)
            ?.setDynamicShortcuts(shortcuts)
    }

    private fun buildShortcut(
        context: Context,
        titleRes: Int,
        iconRes: Int,
        typeItem: MenuTypeItem
    ): ShortcutInfo {
        // For MenuTypeItem.SALE the id is idSALE, which has to match the list in getDisabledIds.
        return ShortcutInfo.Builder(context, "id${typeItem.name}")
            .setShortLabel(getTranslatedString(titleRes))
            .setIntent(buildIntent(context, typeItem))
            .setIcon(buildIcon(context, iconRes))
            .build()
    }

    private fun buildIcon(context: Context, iconRes: Int): Icon {
        // Falls back to the app icon when the requested drawable is unavailable.
        val drawable = context.getDrawableOrNull(iconRes) ?: ContextCompat.getDrawable(context, R.mipmap.ic_icon)!!
        return Icon.createWithBitmap(BitmapUtils.createCircularIcon(context, drawable))
    }

    private fun buildIntent(context: Context, typeItem: MenuTypeItem): Intent {
        return Intent(context, MainActivity::class.java).apply {
            // ShortcutInfo rejects an intent that has no action, so ACTION_MAIN is set.
            // MainActivity receives the item name and the shortcut flag as extras.
            action = Intent.ACTION_MAIN
            putExtra(MainActivity.EXTRA_TYPE_ITEM, typeItem.name)
            putExtra(MainActivity.EXTRA_IS_SHORT_CUT, true)
        }
    }

    private fun getDisabledIds(): List<String> {
        val ids = mutableListOf<String>()
        ids.add("idMENU")
        ids.add("idSALE")
        ids.add("idORDER_HISTORY")
        ids.add("id${MenuTypeItem.PHONE}")
        return ids
    }

    private fun clearShortcuts(context: Context) {
        val manager = context.getSystemService(ShortcutManager::class.java)
        manager?.removeAllDynamicShortcuts()
        // Removing dynamic shortcuts does not affect copies pinned on the launcher; disabling the
        // same ids covers those too.
        val disabled = getDisabledIds()
        manager?.disableShortcuts(disabled)
    }

    fun createShortcuts(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            publishShortcuts(context)
        }
    }

    fun removeShortcuts(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            clearShortcuts(context)
        }
    }
}
