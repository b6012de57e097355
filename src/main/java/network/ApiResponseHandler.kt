package network

import app.network.ApiService
import com.google.gson.Gson
import com.norneno.data.pref.LocationPref
import com.norneno.data.pref.SettingsPref
import com.norneno.data.pref.UserPref
import com.norneno.data.ws.response.BaseResponse
import com.norneno.domain.App
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.NorneNo.MskTemaki.R

/**
 * Builds the backend API on the app's base URL (the string setting api_base_url, or [baseUrl]
 * when set) and reads its answers.
 */
object ApiResponseHandler {
    private val gson = Gson()
    private var service: ApiService? = null

    var baseUrl: String? = null
        set(value) {
            field = value
            // A new base URL drops the built service, so the next api read builds one on it.
            service = null
        }

    val api: ApiService
        /**
         * Built once and reused until baseUrl changes.
         */
        @Synchronized get() = service ?: create().also { service = it }

    private fun create(): ApiService {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                // Headers are read for each request, so a new token, session or branch applies
                // without a rebuild.
                SettingsPref.accessToken?.let { request.header("Access-Token", it) }
                UserPref.sessionId?.let { request.header("Session-Id", it) }
                LocationPref.baseBranch()?.branchId?.let { request.header("Branch-Id", it) }
                chain.proceed(request.build())
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl ?: App.instance.getString(R.string.api_base_url))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(ApiService::class.java)
    }

    /**
     * The answer's body; for a failed HTTP status, the error body read as [cls], or an empty
     * [cls] carrying the status as its error.
     */
    fun <T> handleApiResponse(response: Response<T>, cls: Class<T>): T {
        if (response.isSuccessful) {
            // A successful answer with no body goes on to the error path.
            response.body()?.let { return it }
        }
        // string() reads and closes the body, so it can be read only once.
        val errorText = response.errorBody()?.string()
        val parsed = errorText?.let { runCatching { gson.fromJson(it, cls) }.getOrNull() }
        // Without a readable error body, cls needs a no-argument constructor, or this throws.
        val result = parsed ?: cls.getDeclaredConstructor().newInstance()
        (result as? BaseResponse<*>)?.let {
            // An error parsed from the body is kept; only an answer without one gets the HTTP code
            // and message.
            if (it.error == null) it.error = BaseResponse.ErrorData(response.code(), response.message())
        }
        return result
    }
}
