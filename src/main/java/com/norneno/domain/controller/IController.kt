package com.norneno.domain.controller

import com.norneno.domain.background.callback.BaseLoadCallback
import com.norneno.domain.command.ICommand

/**
 * Runs commands for a screen or a manager.
 */
interface IController {
    /**
     * catchCache defaults to the callback's own value and is written back onto it.
     */
    fun <T> execute(command: ICommand, callback: BaseLoadCallback<T>, catchCache: Boolean = callback.catchCache)

    fun detach()
}
