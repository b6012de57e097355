/*
 * Caches chat messages in memory and saves the whole list as one JSON object under a single key in
 * its own preference file.
 */
package com.norneno.data.pref

import app.util.CollectionUtils
import com.norneno.data.dto.chat.Message

object ChatPref : Prefs() {

    override fun sharedPrefName() = "chat_pref"

    private class DataChat {
        var data = ArrayList<Message>()
    }

    override fun clear() {
        super.clear()
        listMessages = ArrayList()
    }

    var listMessages: ArrayList<Message> = ArrayList()
        get() = if (CollectionUtils.isEmptyOrNull(field)) {
            val data = getJsonObject(KEY_CHAT, DataChat::class.java)
            data?.data ?: ArrayList()
        } else {
            field
        }
        set(value) {
            field = value
            val data = DataChat().also { it.data = value }
            saveString(KEY_CHAT, createJsonString(data))
        }

    /**
     * Incoming messages whose id is already stored are skipped; the rest are appended, then the
     * list is sorted by date, oldest first, and saved.
     */
    fun updateMessages(list: List<Message>) {
        val current = listMessages
        val currentIds = current.map { it.id }
        list.forEach {
            if (!currentIds.contains(it.id)) {
                current.add(it)
            }
        }
        if (current.size > 1) {
            current.sortBy { it.date.time }
        }
        listMessages = current
    }
}

private const val KEY_CHAT = "KEY_1"
