/*
 * Saves a list of banned feedback ids as one JSON object in its own preference file, and loads it
 * from storage when the in-memory list is empty.
 */
package com.norneno.data.pref

import app.util.CollectionUtils

object FeedbackBanPref : Prefs() {

    override fun sharedPrefName() = "feedback_ban_pref"

    private class DataFeedbackIds {
        var data = ArrayList<String>()
    }

    override fun clear() {
        super.clear()
        listFeedbackIds = ArrayList()
    }

    private var listFeedbackIds: ArrayList<String> = ArrayList()
        get() = if (CollectionUtils.isEmptyOrNull(field)) {
            val data = getJsonObject(KEY_FEEDBACK, DataFeedbackIds::class.java)
            data?.data ?: ArrayList()
        } else {
            field
        }
        set(value) {
            field = value
            val data = DataFeedbackIds().also { it.data = value }
            saveString(KEY_FEEDBACK, createJsonString(data))
        }

    /**
     * Returns whatever the getter yields, either the cached list or a freshly loaded one, so
     * changes made through it are not saved.
     */
    val banList: ArrayList<String>
        get() {
            return listFeedbackIds
        }

    /**
     * Appends without checking for duplicates, then saves the whole list again.
     */
    fun addFeedbackIdToBanList(feedbackId: String) {
        val current = listFeedbackIds
        current.add(feedbackId)
        listFeedbackIds = current
    }
}

private const val KEY_FEEDBACK = "KEY_1"
