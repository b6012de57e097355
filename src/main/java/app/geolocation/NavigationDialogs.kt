/*
 * Builds confirmation dialogs that pass a phone number or coordinates to whichever external app
 * handles tel: and geo: URIs through ACTION_VIEW. Each method writes a translated message and adds
 * buttons or items inside the dialog builder lambda. The click handlers start the activity. A call
 * started from any of these dialogs also sets SessionState.isCall to true. The pickup dialog
 * reports every way out of it through the caller's cancelClick.
 */
package app.geolocation

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.analytics.events.SessionState
import app.util.getTranslatedString
import app.util.showMessageDialog
import app.util.showTitledDialog
import dialogs.addItem
import dialogs.addNegativeButton
import dialogs.addPositiveButton
import ru.NorneNo.MskTemaki.R

object NavigationDialogs {
    fun showCallDialog(context: Context, phone: String) {
        context.showMessageDialog(
            getTranslatedString(R.string.navigation_call) + "\n" + phone
        ) {
            // The flag is set only here, after startActivity returns. The negative button has an
            // empty handler and only closes the dialog.
            addPositiveButton {
                context.startActivity(Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("tel:$phone")
                })
                SessionState.isCall = true
            }
            addNegativeButton { }
        }
    }

    fun showPickupDialog(
        context: Context,
        routeTitle: String,
        address: String,
        lat: Double?,
        lng: Double?,
        phone: String?,
        cancelClick: () -> Unit
    ) {
        val hasCoords = lat != null && lng != null
        val hasPhone = phone != null
        // With neither coordinates nor a phone, nothing is shown and cancelClick is never called,
        // so the caller gets no callback in that case.
        if (hasCoords || hasPhone) {
            val message = StringBuilder()
            // The address line appears only when both lat and lng are non-null, because only then
            // is a route item offered.
            if (hasCoords) {
                message.append(getTranslatedString(R.string.address_title_short))
                    .append(": ").append(address).append("\n")
            }
            if (hasPhone) {
                message.append(getTranslatedString(R.string.personal_info_mobile))
                    .append(": ").append(phone)
            }
            context.showTitledDialog(
                getTranslatedString(R.string.pickup_point_title),
                message.toString(),
                false
            ) {
                if (hasCoords) {
                    addItem(getTranslatedString(R.string.about_map_build_route)) {
                        context.startActivity(Intent(Intent.ACTION_VIEW).apply {
                            // For lat 55.75, lng 37.62 and title Shop this gives
                            // geo:55.75,37.62?q=55.75,37.62(Shop), a pin labelled with the route
                            // title.
                            data = Uri.parse("geo:$lat,$lng?q=$lat,$lng($routeTitle)")
                        })
                        cancelClick()
                    }
                }
                if (hasPhone) {
                    addItem(getTranslatedString(R.string.general_call)) {
                        context.startActivity(Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse("tel:$phone")
                        })
                        SessionState.isCall = true
                        cancelClick()
                    }
                }
                // cancelClick runs after either item's action and on this button, so the caller is
                // told whichever way the dialog closes.
                addNegativeButton { cancelClick() }
            }
        }
    }

    fun showRouteDialog(context: Context, routeTitle: String, address: String, lat: Double, lng: Double) {
        context.showMessageDialog(
            getTranslatedString(R.string.navigation_route) + "\n" + address
        ) {
            addItem(getTranslatedString(R.string.general_yes)) {
                context.startActivity(Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("geo:$lat,$lng?q=$lat,$lng($routeTitle)")
                })
            }
            addItem(getTranslatedString(R.string.general_no)) { }
        }
    }
}
