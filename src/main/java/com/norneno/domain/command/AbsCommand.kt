package com.norneno.domain.command

import app.network.ApiService
import com.norneno.data.pref.LocationPref
import network.ApiResponseHandler

/**
 * A request to the app's backend whose answer is read as [resultClass].
 */
abstract class AbsCommand<T>(val resultClass: Class<T>) : ICommand {
    /** The time of the answer the app already has, sent so the server can tell what changed. */
    var timestampValue: Long = 0

    /**
     * Read on each use from ApiResponseHandler.
     */
    protected val api: ApiService
        get() = ApiResponseHandler.api

    /**
     * Runs on a worker thread; an IOException thrown here reaches the callback as
     * NoInternetException.
     */
    abstract override fun execute(): T

    /** The branch that serves the chosen district or pickup point. */
    protected fun getBranchId(): String? = LocationPref.baseBranch()?.branchId

    /** The chosen city, whose branch data differs from another city's. */
    protected fun getBranchKey(): Int? = LocationPref.city?.id
}
