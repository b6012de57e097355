/*
 * Serves UI strings from a map of resource entry names to text sent by the server, and falls back
 * to the app's own string resources. initResponse fills the map, called here from the
 * loadTranslates callback. Each lookup starts a reload while the map is empty but does not wait
 * for it, so early calls get the resource text. isLoading stops loads from overlapping.
 */
package com.norneno.domain.managers

import androidx.annotation.StringRes
import com.crashlytics.CrashlyticsManager
import com.norneno.data.ws.response.TranslateResponse
import com.norneno.domain.App
import com.norneno.domain.background.NorneNoAsyncManager
import com.norneno.domain.background.cache.NorneNoCacheManager
import com.norneno.domain.background.cache.INorneNoCacheManager
import com.norneno.domain.background.callback.BaseLoadCallback
import com.norneno.domain.command.GetTranslateCommand
import com.norneno.domain.controller.NorneNoController
import com.norneno.domain.controller.IController
import ru.NorneNo.MskTemaki.R

object TranslateStringManager {

    private val context = App.instance

    /**
     * Keys are bare entry names: "title" from "package:string/title". Their values replace the
     * resource text.
     */
    private val translates = LinkedHashMap<String, String>()
    /**
     * Quantity suffixes that are stripped from a plural name before the device-specific suffix is
     * appended.
     */
    private val plurals = listOf("few", "many", "one", "other", "two", "zero")

    private val cacheManager: INorneNoCacheManager = NorneNoCacheManager(context)
    private val controller: IController =
        NorneNoController(context, null, NorneNoAsyncManager(cacheManager, null), null, null)

    private var isLoading = false

    init {
        // Loading starts the first time the object is accessed.
        loadTranslates()
    }

    fun getTranslateString(@StringRes resId: Int): String {
        if (translates.isEmpty()) {
            loadTranslates()
        }

        // With no translation for the entry name, the resource text for resId is returned
        // unchanged.
        return findTranslateName(getResourceName(resId)) ?: context.getString(resId)
    }

    fun getTranslateString(resName: String, enableCrashlytics: Boolean): String {
        if (translates.isEmpty()) {
            loadTranslates()
        }

        findTranslateName(resName)?.let {
            return it
        }

        // getIdentifier returns 0 when no string resource has this name, so "" is returned instead
        // of a lookup that would throw.
        val identifier = context.resources.getIdentifier(resName, "string", context.packageName)
        if (identifier == 0) {
            return ""
        }

        return try {
            context.getString(identifier)
        } catch (e: Exception) {
            if (enableCrashlytics) {
                CrashlyticsManager.logThrowable(e)
            }
            ""
        }
    }

    fun getTranslatedQuantityString(@StringRes resId: Int, quantity: Int, vararg formatArgs: Any): String {
        if (translates.isEmpty()) {
            loadTranslates()
        }

        // Example: the entry "items_one" becomes "items" in the loop, then gets "_" plus the text
        // that R.plurals.plurals yields for quantity, such as "items_many".
        var name = getResourceName(resId)
        plurals.forEach { plural ->
            if (name.endsWith("_$plural")) {
                name = name.replace("_$plural", "")
            }
        }
        name += "_${context.resources.getQuantityString(R.plurals.plurals, quantity)}"

        findTranslateName(name)?.let {
            return getFormattedString(it, *formatArgs)
        }

        val id = context.resources.getIdentifier(name, "string", context.packageName)
        if (id == 0) {
            return ""
        }

        return getFormattedString(context.getString(id), *formatArgs)
    }

    private fun findTranslateName(stringName: String) = translates[stringName]

    private fun getFormattedString(value: String, vararg formatArgs: Any): String {
        // With no args the text is returned unformatted, so a literal "%" cannot make
        // String.format fail.
        return if (formatArgs.isEmpty()) value else String.format(value, *formatArgs)
    }

    /**
     * getResourceName gives "package:type/entry", and element 1 after splitting on "/" is the
     * entry.
     */
    private fun getResourceName(resId: Int) = context.resources.getResourceName(resId).split("/")[1]

    internal fun initResponse(response: TranslateResponse) {
        // A response without data leaves the current map as it is. Otherwise the map is replaced
        // as a whole, not merged.
        val translate = response.data ?: return

        translates.clear()
        translates.putAll(translate)
    }

    private fun loadTranslates() {
        if (isLoading) {
            return
        }

        isLoading = true

        val command = GetTranslateCommand()
        val callback = BaseLoadCallback<TranslateResponse>()
        callback.catchCache = true
        callback.onSuccess = {
            isLoading = false

            initResponse(it)
        }
        callback.onError = {
            isLoading = false
        }
        controller.execute(command, callback)
    }

}
