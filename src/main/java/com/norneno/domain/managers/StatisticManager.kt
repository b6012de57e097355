/*
 * Registers the app with the server in one request. run hands a RegisterCommand to
 * controller.execute, and the command builds a JSON body of platform and device fields, sends it
 * and returns the handled response.
 */
package com.norneno.domain.managers

import android.os.Build
import app.geolocation.AppExecutors
import com.google.gson.JsonObject
import com.norneno.data.ws.response.SendStaticResponse
import com.norneno.domain.background.callback.BaseLoadCallback
import com.norneno.domain.command.AbsCommand
import com.norneno.domain.controller.IController
import com.norneno.domain.utility.DomainUtils
import network.ApiResponseHandler

/**
 * Registers this install of the app with the server, with the device it runs on.
 */
class StatisticManager(private val controller: IController, private val appExecutors: AppExecutors) {

    fun run() {
        controller.execute(RegisterCommand(), BaseLoadCallback<SendStaticResponse>())
    }

    private class RegisterCommand : AbsCommand<SendStaticResponse>(SendStaticResponse::class.java) {
        override fun execute(): SendStaticResponse {
            val body = JsonObject().apply {
                addProperty("platform", "android")
                addProperty("os_version", Build.VERSION.RELEASE)
                addProperty("model", Build.MODEL)
                // The user agent comes from DomainUtils in the "<package>/<version> (Android
                // <release>; <model>)" form, so the release and model also appear inside it.
                addProperty("user_agent", DomainUtils.getUserAgent())
            }
            // ApiResponseHandler turns the raw response into the SendStaticResponse that the
            // command returns.
            return ApiResponseHandler.handleApiResponse(api.registerApp(body).execute(), SendStaticResponse::class.java)
        }
    }
}
