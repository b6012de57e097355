/*
 * Obtains an access token by fetching a device token, sending it in an authorization command and
 * storing the returned token, then notifying registered callbacks. authorize() triggers the flow,
 * fetchDeviceToken() feeds requestAuthorization(), and runCommand() runs the command off the main
 * thread and dispatches the result. Callbacks, grouped by serviceId, and the needsAuthorization
 * flag live in the companion object, so all instances share them.
 */
package app.session

import android.content.Context
import app.token.DeviceTokenSource
import com.norneno.data.pref.SettingsPref
import com.norneno.data.ws.response.AuthorizationResponse
import com.norneno.domain.command.GetAuthorizationCommand
import com.norneno.domain.command.ICommand
import com.norneno.domain.exception.NoInternetException
import com.google.gson.JsonObject
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.random.Random

class AuthorizationManager(private val context: Context) {
    val sessionId = Random.nextInt()
    private var disposables: CompositeDisposable? = null

    private fun requestAuthorization(token: String) {
        val params = JsonObject()
        params.addProperty("device_token", token)
        runCommand(GetAuthorizationCommand(params))
    }

    private fun fetchDeviceToken() {
        val cached = ""
        if (cached.isNotEmpty()) {
            requestAuthorization(cached)
            return
        }

        DeviceTokenSource.initialize(context)
        // The token is used if non-empty; otherwise a non-empty error becomes "Error: <message>";
        // otherwise an empty string is sent.
        DeviceTokenSource.fetchToken { token, error ->
            val finalToken = token?.takeIf { it.isNotEmpty() } ?: error.takeIf { !it.isNullOrEmpty() }?.let { "Error: $it" } ?: ""
            requestAuthorization(finalToken)
        }
    }

    // копии списков: колбэки могут менять их во время обхода
    private fun invokeErrorCallbacks(data: String) {
        authorizeLists.map { it }.forEach { list ->
            list.list.map { it }.forEach { it.error?.invoke(data) }
        }
    }

    /**
     * Success callbacks receive the access token just saved to SettingsPref; the lists are copied
     * first, as in the error case.
     */
    private fun invokeSuccessCallbacks(data: String) {
        authorizeLists.map { it }.forEach { list ->
            list.list.map { it }.forEach { it.success?.invoke(data) }
        }
    }

    fun setCompositeDisposable(compositeDisposable: CompositeDisposable) {
        disposables = compositeDisposable
    }

    /**
     * Entries are grouped by serviceId: the first matching group is appended to, or a new group is
     * created. Ids are not checked, so the same id can be added twice.
     */
    fun addAuthorizeData(authorizeData: AuthorizeData, serviceId: Int) {
        authorizeLists.firstOrNull { it.serviceId == serviceId }
            ?.let { it.list += authorizeData }
            ?: authorizeLists.add(AuthorizeList(serviceId, arrayListOf(authorizeData)))
    }

    /**
     * Only the first entry with this id in a group with this serviceId is removed, so a duplicated
     * id needs one call per copy.
     */
    fun removeAuthorizeData(id: Int, serviceId: Int) {
        authorizeLists.forEach { list ->
            if (list.serviceId == serviceId) {
                list.list.firstOrNull { it.id == id }?.let { list.list.remove(it) }
            }
        }
    }

    fun runCommand(command: ICommand) {
        // The command runs on the io scheduler and its result is delivered on the main thread.
        Single.create<AuthorizationResponse> { emitter ->
            val response = try {
                // A failed cast also lands in the catch below and is reported as
                // NoInternetException, like any failure of execute().
                command.execute() as AuthorizationResponse
            } catch (e: Exception) {
                Thread.sleep(150)
                emitter.onError(NoInternetException())
                return@create
            }
            emitter.onSuccess(response)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposables?.add(it) }
            .subscribe({ response ->
                response.data?.accessToken?.let {
                    // The token is saved before callbacks run, so they can read it from
                    // SettingsPref.
                    SettingsPref.setAccessToken(it)
                    invokeSuccessCallbacks(it)
                } ?: run { invokeErrorCallbacks("access token is null") }
                // Both outcomes re-enable the flag, so the next authorize() call requests again.
                setNeedsAuthorization(true)
            }, { error ->
                setNeedsAuthorization(true)
                invokeErrorCallbacks("access token didn't get, ${error.message}")
            })
    }

    fun authorize() {
        // The flag is cleared before the asynchronous fetch, so repeated calls during a request
        // start no second request.
        if (needsAuthorization) {
            needsAuthorization = false
            fetchDeviceToken()
        }
    }

    companion object {
        /**
         * Shared by all instances: callbacks registered through one manager also fire for results
         * obtained by another.
         */
        private val authorizeLists = ArrayList<AuthorizeList>()
        private var needsAuthorization = true

        fun setNeedsAuthorization(newValue: Boolean) {
            needsAuthorization = newValue
        }
    }
}
