package app.session

import android.content.Context
import app.token.DeviceTokenSource
import com.norneno.data.pref.SettingsPref
import com.norneno.data.ws.response.AuthorizationResponse
import com.norneno.domain.command.GetAuthorizationCommand
import com.norneno.domain.command.ICommand
import com.norneno.domain.exception.NoInternetException
import j9.k_2
import kotlin.random.Random

/**
 * Callback lists and the needs-authorization flag live in the companion, so every instance shares
 * them.
 */
class AuthorizationManager(private val context: Context) {
    val sessionId = Random.nextInt()
    private var disposables: zb.a_2? = null

    private fun requestAuthorization(token: String) {
        val params = k_2()
        params.u("device_token", token)
        runCommand(GetAuthorizationCommand(params))
    }

    private fun fetchDeviceToken() {
        // Always empty here, so the device-token fetch path always runs.
        val cached = ""
        if (cached.isNotEmpty()) {
            requestAuthorization(cached)
            return
        }

        DeviceTokenSource.initialize(context)
        DeviceTokenSource.fetchToken { token, error ->
            val finalToken = token?.takeIf { it.isNotEmpty() } ?: error.takeIf { !it.isNullOrEmpty() }?.let { "Error: $it" } ?: ""
            requestAuthorization(finalToken)
        }
    }

    // копии списков: колбэки могут менять их во время обхода
    private fun invokeErrorCallbacks(data: String) {
        // Callbacks are not removed after firing; callers must call removeAuthorizeData
        // themselves.
        authorizeLists.map { it }.forEach { list ->
            list.list.map { it }.forEach { it.error?.invoke(data) }
        }
    }

    private fun invokeSuccessCallbacks(data: String) {
        authorizeLists.map { it }.forEach { list ->
            list.list.map { it }.forEach { it.success?.invoke(data) }
        }
    }

    fun setCompositeDisposable(compositeDisposable: zb.a_2) {
        disposables = compositeDisposable
    }

    fun addAuthorizeData(authorizeData: AuthorizeData, serviceId: Int) {
        // Appends to the existing group for this serviceId, or creates one on first use.
        authorizeLists.firstOrNull { it.serviceId == serviceId }
            ?.let { it.list += authorizeData }
            ?: authorizeLists.add(AuthorizeList(serviceId, arrayListOf(authorizeData)))
    }

    fun removeAuthorizeData(id: Int, serviceId: Int) {
        authorizeLists.forEach { list ->
            if (list.serviceId == serviceId) {
                // Removes only the first entry with this id; duplicates stay.
                list.list.firstOrNull { it.id == id }?.let { list.list.remove(it) }
            }
        }
    }

    fun runCommand(command: ICommand) {
        vb.c_2.c<AuthorizationResponse> { emitter ->
            val response = try {
                command.execute() as AuthorizationResponse
            } catch (e: Exception) {
                // Short pause before reporting the failure; any exception is reported as
                // NoInternetException.
                Thread.sleep(150)
                emitter.onError(NoInternetException())
                return@c
            }
            emitter.c(response)
        }
            .o(nc.a_2.b())
            .i(yb.a_2.a())
            .g { disposables?.b(it) }
            .l({ response ->
                response.data?.accessToken?.let {
                    SettingsPref.setAccessToken(it)
                    invokeSuccessCallbacks(it)
                } ?: run { invokeErrorCallbacks("access token is null") }
                response.error
                // Re-armed after every outcome, so the next authorize() call fetches a token
                // again.
                setNeedsAuthorization(true)
            }, { error ->
                setNeedsAuthorization(true)
                invokeErrorCallbacks("access token didn't get, ${error.message}")
            })
    }

    fun authorize() {
        // Cleared before the fetch so repeated calls do not start parallel requests.
        if (needsAuthorization) {
            needsAuthorization = false
            fetchDeviceToken()
        }
    }

    companion object {
        private val authorizeLists = ArrayList<AuthorizeList>()
        private var needsAuthorization = true

        fun setNeedsAuthorization(newValue: Boolean) {
            needsAuthorization = newValue
        }
    }
}
