/*
 * Prompts the user to enable location when the GPS provider is off. It asks the Play services
 * settings client whether a high-accuracy request can be met. On failure, it either launches the
 * system resolution dialog with request code 1001, or logs the problem and shows a toast. The
 * context must be an Activity: the cast throws ClassCastException otherwise, and the dialog's
 * outcome returns to that activity. When GPS is already enabled, nothing happens.
 */
package app.map

import android.app.Activity
import android.content.ContentValues.TAG
import android.content.Context
import android.content.IntentSender
import android.location.LocationManager
import android.util.Log
import android.widget.Toast
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes

class GpsSettingsChecker(private val context: Context) {

    private val locationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val settingsClient = LocationServices.getSettingsClient(context)

    private val locationRequest: LocationRequest =
        LocationRequest.create().apply {
            // high accuracy priority
            setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            // The 10 s interval and 2 s fastest interval only describe the requirement being
            // checked; no location updates are requested here.
            setInterval(10000)
            setFastestInterval(2000)
        }

    private val settingsRequest = LocationSettingsRequest.Builder()
        .addLocationRequest(locationRequest)
        .run {
            // Always-show presents the enable dialog without a "never" choice.
            setAlwaysShow(true)
            build()
        }

    private val requestCode = 1001

    fun checkLocationSettings() {
        val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

        if (!isGpsEnabled) {
            settingsClient.checkLocationSettings(settingsRequest)
                .addOnSuccessListener(context as Activity) { }
                .addOnFailureListener(context) { exception ->

                    when ((exception as ApiException).statusCode) {

                        // resolution required
                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                            try {
                                val resolvable = exception as ResolvableApiException
                                resolvable.startResolutionForResult(context, requestCode)
                            } catch (e: IntentSender.SendIntentException) {
                                // If the resolution intent cannot be sent, this is only logged and
                                // the user sees no prompt.
                                Log.i(TAG, "PendingIntent unable to execute request.")
                            }
                        }

                        // settings change unavailable
                        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                            val errorMessage =
                                "Location settings are inadequate, and cannot be fixed here. Fix in Settings."
                            Log.e(TAG, errorMessage)
                            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
                        }
                    }

                }
        }
    }

}
