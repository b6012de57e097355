/*
 * Declares the HTTP endpoints as a Retrofit interface: Retrofit generates the implementation, and
 * each method returns an unstarted Call that the caller executes or enqueues, with relative paths
 * resolved against the client's base URL. Most endpoints post a caller-built JsonObject and pick
 * the server operation through an action query parameter, either fixed in the path string or
 * passed in as an argument. Multipart methods upload images or forms as separate parts. postRaw
 * and getRaw reach arbitrary URLs and return untyped results. The interface holds no state.
 */
package app.network

import com.norneno.data.dto.address.Address
import com.norneno.data.dto.chat.MessageStatusBody
import com.norneno.data.ws.response.AboutResponse
import com.norneno.data.ws.response.AddressesResponse
import com.norneno.data.ws.response.AuthResponse
import com.norneno.data.ws.response.AuthorizationResponse
import com.norneno.data.ws.response.BranchDataResponse
import com.norneno.data.ws.response.CancelOrderResponse
import com.norneno.data.ws.response.ClientBonusesResponse
import com.norneno.data.ws.response.ClientResponse
import com.norneno.data.ws.response.DocumentsResponse
import com.norneno.data.ws.response.FavoriteResponse
import com.norneno.data.ws.response.FeedBackResponse
import com.norneno.data.ws.response.GeocodingProtocolResponse
import com.norneno.data.ws.response.GetChatResponse
import com.norneno.data.ws.response.GetPromoOfferResponse
import com.norneno.data.ws.response.LocationsResponse
import com.norneno.data.ws.response.MessageStatusesResponse
import com.norneno.data.ws.response.NewCandidateResponse
import com.norneno.data.ws.response.NotificationResponse
import com.norneno.data.ws.response.OffersIdsResponse
import com.norneno.data.ws.response.OrderFeedBackResponse
import com.norneno.data.ws.response.OrderHistoryResponse
import com.norneno.data.ws.response.OrderLocationResponse
import com.norneno.data.ws.response.SendAddressResponse
import com.norneno.data.ws.response.SendFeedBackResponse
import com.norneno.data.ws.response.SendOrderResponse
import com.norneno.data.ws.response.SendStaticResponse
import com.norneno.data.ws.response.SendWebOrderResponse
import com.norneno.data.ws.response.SettingsResponse
import com.norneno.data.ws.response.SuccessResponse
import com.norneno.data.ws.response.TimeResponse
import com.norneno.data.ws.response.TranslateResponse
import com.norneno.data.ws.response.UnregisterAppResponse
import com.norneno.data.ws.response.UpdateFavoriteResponse
import com.norneno.data.ws.response.VacanciesResponse
import com.norneno.data.ws.response.VersionAppResponse

import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

import kotlin.jvm.JvmSuppressWildcards

import okhttp3.MultipartBody
import okhttp3.RequestBody

interface ApiService {

    /**
     * The action sits in the path string, so Retrofit sends action=authorization as a query
     * parameter alongside the posted JSON body; most fixed-action endpoints below follow this
     * pattern.
     */
    @POST("application/?action=authorization")
    fun authorize(@Body jsonObject: JsonObject): Call<AuthorizationResponse>

    @POST("firm/application/?action=version")
    fun getAppVersion(@Body jsonObject: JsonObject): Call<VersionAppResponse>

    @POST("firm/about/")
    fun getAbout(@Body jsonObject: JsonObject): Call<AboutResponse>

    @POST("firm/branch/")
    fun getBranch(@Body jsonObject: JsonObject): Call<BranchDataResponse>

    @POST("firm/locations/")
    fun getLocations(@Body jsonObject: JsonObject): Call<LocationsResponse>

    @POST("firm/application/?action=settings")
    fun getSettings(@Body jsonObject: JsonObject): Call<SettingsResponse>

    /**
     * One of the GET endpoints, with no body or parameters, so the request is just the path with
     * action=about.
     */
    @GET("firm/application?action=about")
    fun getDocuments(): Call<DocumentsResponse>

    @POST("client/address/?action=delete")
    fun deleteAddress(@Body jsonObject: JsonObject): Call<SendAddressResponse>

    @POST("client/?action=info")
    fun getClientInfo(@Body jsonObject: JsonObject): Call<ClientResponse>

    @POST("application/?action=translate")
    fun translate(@Body jsonObject: JsonObject): Call<TranslateResponse>

    @POST("application/?action=time_synchronization")
    fun syncTime(@Body jsonObject: JsonObject): Call<TimeResponse>

    /**
     * The action is supplied per call and appended as ?action=...; Kotlin callers that omit header
     * send Content-Type application/json, while Java callers see no default and must pass it
     * explicitly.
     */
    @POST("firm/special_offers/")
    fun checkSpecialOfferAction(
        @Query("action") action: String,
        @Body jsonObject: JsonObject,
        @Header("Content-Type") header: String = "application/json"
    ): Call<OffersIdsResponse>

    /**
     * Shares the client/ path with updateClient, so the action argument alone decides which server
     * operation runs; the two differ only in response type.
     */
    @POST("client/")
    fun signIn(
        @Query("action") action: String,
        @Body jsonObject: JsonObject,
        @Header("Content-Type") header: String = "application/json"
    ): Call<AuthResponse>

    /**
     * Registration posts a JSON body, while the matching unregisterApp below is a bodiless GET on
     * the same path.
     */
    @POST("firm/application_uuid/?action=registration")
    fun registerApp(@Body jsonObject: JsonObject): Call<SendStaticResponse>

    @GET("firm/application_uuid/?action=unregistration")
    fun unregisterApp(): Call<UnregisterAppResponse>

    @GET("client/favorite_items")
    fun getFavoriteItems(): Call<FavoriteResponse>

    /**
     * The action is fixed to get_promo_code here, whereas checkSpecialOfferAction on the same path
     * takes it as an argument.
     */
    @POST("firm/special_offers/?action=get_promo_code")
    fun getPromoOffer(
        @Body promoJson: JsonObject,
        @Header("Content-Type") header: String = "application/json"
    ): Call<GetPromoOfferResponse>

    @POST("client/?action=bonuses")
    fun getClientBonuses(@Body jsonObject: JsonObject): Call<ClientBonusesResponse>

    /**
     * Same path, body and response type as fetchOrderHistory, so the two methods produce identical
     * requests.
     */
    @POST("client/history_orders/")
    fun getOrderHistory(@Body jsonObject: JsonObject): Call<OrderHistoryResponse>

    @POST("firm/notifications/")
    fun getNotifications(@Body jsonObject: JsonObject): Call<NotificationResponse>

    @POST("client/history_order/?action=location")
    fun getOrderLocation(@Body jsonObject: JsonObject): Call<OrderLocationResponse>

    @POST("client/history_order/?action=cancel")
    fun cancelOrder(@Body jsonObject: JsonObject): Call<CancelOrderResponse>

    /**
     * Takes no parameters, so Retrofit posts an empty body and the path's action is the whole
     * request; deleteReminder follows the same pattern.
     */
    @POST("firm/notification_cart/?action=reminder_init")
    fun initCartReminder(): Call<SuccessResponse>

    @POST("firm/notification_cart/?action=reminder_delete")
    fun deleteReminder(): Call<SuccessResponse>

    @POST("client/?action=download")
    fun clientDownload(
        @Body jsonObject: JsonObject,
        @Header("Content-Type") header: String = "application/json"
    ): Call<SuccessResponse>

    @POST("firm/order/?action=new")
    fun sendOrder(
        @Body order: JsonObject,
        @Header("Content-Type") header: String = "application/json"
    ): Call<SendOrderResponse>

    /**
     * Posts the order to payment/ with a caller-chosen action; checkTransaction reuses the same
     * response type with the action fixed to check.
     */
    @POST("payment/")
    fun sendWebOrder(
        @Query("action") action: String,
        @Body order: JsonObject,
        @Header("Content-Type") header: String = "application/json"
    ): Call<SendWebOrderResponse>

    @POST("payment/?action=check")
    fun checkTransaction(
        @Body body: JsonObject,
        @Header("Content-Type") header: String = "application/json"
    ): Call<SendWebOrderResponse>

    @POST("client/history_orders/")
    fun fetchOrderHistory(@Body jsonObject: JsonObject): Call<OrderHistoryResponse>

    @POST("client/?action=delete")
    fun deleteClient(): Call<SuccessResponse>

    @POST("client/favorite_items/?action=update")
    fun updateFavoriteItems(
        @Body jsonObject: JsonObject,
        @Header("Content-Type") header: String = "application/json"
    ): Call<UpdateFavoriteResponse>

    @POST("client/addresses/")
    fun getAddresses(@Body jsonObject: JsonObject): Call<AddressesResponse>

    /**
     * Bodiless POST whose response is parsed as ClientResponse, the same type returned by
     * getClientInfo and updateClient.
     */
    @POST("client/?action=sign_out")
    fun signOut(): Call<ClientResponse>

    @POST("client/")
    fun updateClient(
        @Query("action") action: String,
        @Body jsonObject: JsonObject,
        @Header("Content-Type") header: String = "application/json"
    ): Call<ClientResponse>

    /**
     * The Content-Type header is fixed here, so unlike the JsonObject endpoints it cannot be overridden
     * per call.
     */
    @Headers("Content-Type: application/json")
    @POST("client/address/")
    fun addAddress(@Query("action") action: String?, @Body address: Address): Call<SendAddressResponse>

    /**
     * The three named parts go out as form-data fields under those names; the photo part has no
     * name in its annotation, so the MultipartBody.Part must carry its own form-data name and
     * filename. sendFeedback posts to the same action as JSON without a photo.
     */
    @Multipart
    @POST("firm/feedback/?action=new")
    fun sendFeedbackWithPhoto(
        @Part("text") text: RequestBody,
        @Part("status") status: RequestBody,
        @Part("order_id") orderId: RequestBody,
        @Part photo: MultipartBody.Part
    ): Call<SendFeedBackResponse>

    @POST("firm/feedback/?action=new")
    fun sendFeedback(@Body jsonObject: JsonObject): Call<SendFeedBackResponse>

    /**
     * Every field is a required non-null part, so the caller must build a RequestBody for each one
     * even when it has no value; the bracketed names send the phone as two keys, format_id and
     * number, under a phone prefix.
     */
    @Multipart
    @POST("firm/vacancies/?action=new_candidate")
    fun sendVacancyApplication(
        @Part("vacancy_id") vacancyId: RequestBody,
        @Part("name") name: RequestBody,
        @Part("phone[format_id]") formatId: RequestBody,
        @Part("phone[number]") number: RequestBody,
        @Part("email") email: RequestBody,
        @Part("message") message: RequestBody,
        @Part("messenger_telegram") messengerTelegram: RequestBody,
        @Part("messenger_whatsapp") messengerWhatsapp: RequestBody,
        @Part("messenger_viber") messengerViber: RequestBody,
        @Part("messenger_facebook") messengerFacebook: RequestBody,
        @Part("date_of_birth") dateOfBirth: RequestBody,
        @Part("gender") gender: RequestBody,
        @Part("education") education: RequestBody,
        @Part photo: MultipartBody.Part
    ): Call<NewCandidateResponse>

    @POST("firm/vacancies")
    fun getVacancies(@Body jsonObject: JsonObject): Call<VacanciesResponse>

    @POST("firm/chat")
    fun getChat(@Body jsonObject: JsonObject): Call<GetChatResponse>

    /**
     * Unlike the JsonObject endpoints, the body is a typed MessageStatusBody, serialized by
     * whichever converter the Retrofit instance uses.
     */
    @POST("firm/chat/?action=message_statuses")
    fun getMessageStatuses(@Body statusIds: MessageStatusBody): Call<MessageStatusesResponse>

    @POST("firm/feedback/")
    fun getFeedback(@Body jsonObject: JsonObject): Call<FeedBackResponse>

    @GET("firm/feedback/?action=orders")
    fun getFeedbackOrders(): Call<OrderFeedBackResponse>

    @POST("firm/feedback/?action=complaint")
    fun sendComplaint(@Body jsonObject: JsonObject): Call<SuccessResponse>

    @POST("firm/chat/?action=send_message")
    fun sendChatMessage(@Body jsonObject: JsonObject): Call<SuccessResponse>

    /**
     * Same part rules as sendFeedbackWithPhoto: only name is labelled in the annotation, and the
     * image part carries its own form-data name.
     */
    @Multipart
    @POST("firm/chat/?action=send_image")
    fun sendChatImage(
        @Part("name") name: RequestBody,
        @Part image: MultipartBody.Part
    ): Call<SuccessResponse>

    @GET("firm/geocoding/?action=protocol")
    fun getGeocodingProtocol(): Call<GeocodingProtocolResponse>

    @POST
    @JvmSuppressWildcards
    fun postRaw(
        @Url url: String?,
        @HeaderMap headers: Map<String, String>?,
        @Body jsonObject: Map<String, Any>
    ): Call<Any>

    @GET
    @JvmSuppressWildcards
    fun getRaw(
        @Url url: String?,
        @QueryMap query: Map<String, Any>,
        @HeaderMap headers: Map<String, String>?
    ): Call<Any>
}
