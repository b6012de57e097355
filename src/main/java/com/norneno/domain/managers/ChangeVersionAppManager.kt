/*
 * Sends the platform name and the installed version name through the controller and keeps the data
 * of a non-error answer in version. A check runs in the background, so version stays null, or
 * keeps the earlier answer, until the callback runs on the main thread.
 */
package com.norneno.domain.managers

import com.google.gson.JsonObject
import com.norneno.data.ws.response.VersionAppResponse
import com.norneno.domain.App
import com.norneno.domain.background.callback.BaseLoadCallback
import com.norneno.domain.command.AbsCommand
import com.norneno.domain.controller.IController
import network.ApiResponseHandler

/**
 * Asks the server whether this version of the app is still supported.
 */
class ChangeVersionAppManager(private val controller: IController) {
    /** The server's answer to the last check. */
    var version: VersionAppResponse.Version? = null
        private set

    fun check() {
        controller.execute(VersionCommand(), BaseLoadCallback<VersionAppResponse>().apply {
            // An error answer, or a failure that reaches onError, leaves version as it was; the
            // default onError does nothing.
            onSuccess = { if (!it.isError) version = it.data }
        })
    }

    /**
     * It has no cache key, so a failed check never falls back to a stored answer.
     */
    private class VersionCommand : AbsCommand<VersionAppResponse>(VersionAppResponse::class.java) {
        override fun execute(): VersionAppResponse {
            // Relies on App.instance, which App sets in onCreate before it builds the graph.
            val app = App.instance
            val body = JsonObject().apply {
                addProperty("platform", "android")
                // versionName may be null; "1.0" is then sent in its place.
                addProperty("version", app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: "1.0")
            }
            return ApiResponseHandler.handleApiResponse(api.getAppVersion(body).execute(), VersionAppResponse::class.java)
        }
    }
}
