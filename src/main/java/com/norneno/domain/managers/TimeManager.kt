/*
 * Keeps one time difference value, read from the server, and exposes it read-only through
 * timeDifference. updateTime sends a GetTimeCommand through the controller only when a city is set
 * and no earlier request is still pending. The isLoading flag blocks overlapping requests, and
 * both callbacks clear it.
 */
package com.norneno.domain.managers

import com.norneno.data.pref.LocationPref
import com.norneno.data.ws.response.TimeResponse
import com.norneno.domain.App
import com.norneno.domain.background.NorneNoAsyncManager
import com.norneno.domain.background.cache.NorneNoCacheManager
import com.norneno.domain.background.cache.INorneNoCacheManager
import com.norneno.domain.background.callback.BaseLoadCallback
import com.norneno.domain.command.GetTimeCommand
import com.norneno.domain.controller.NorneNoController
import com.norneno.domain.controller.IController

object TimeManager {

    private val context = App.instance

    private val cacheManager: INorneNoCacheManager = NorneNoCacheManager(context)
    private val controller: IController =
        NorneNoController(context, null, NorneNoAsyncManager(cacheManager, null), null, null)

    /**
     * Stays 0 until the first successful response, so readers get 0 before then.
     */
    private var differenceInTime: Long = 0
    private var isLoading = false

    val timeDifference: Long
        get() = differenceInTime

    fun updateTime() {
        if (LocationPref.city == null) {
            return
        }

        if (isLoading) {
            return
        }

        isLoading = true

        val command = GetTimeCommand()
        val callback = BaseLoadCallback<TimeResponse>()
        callback.onSuccess = {
            isLoading = false

            val time = it.data?.differenceInTime ?: 0L
            differenceInTime = time
        }
        // On failure the previous difference is kept, and a later updateTime call may retry.
        callback.onError = {
            isLoading = false
        }
        controller.execute(command, callback)
    }
}
