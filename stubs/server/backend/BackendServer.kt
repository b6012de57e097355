/*
 * Stand-in for the app's backend server, which this machine doesn't have: an HTTP server on a
 * loopback port (okhttp3 mockwebserver) that answers each ApiService endpoint a command calls, and
 * the geocoding search and reverse endpoints its geocoding protocol points at itself. Its
 * catalogue (menu, offers, locations, settings, translations, vacancies, documents, places and a
 * known client's history) is catalogue.json beside this file; what clients send it keeps and
 * answers from: device and access tokens, sessions, profiles, orders and their states, chat
 * messages and their statuses, complaints, reminders, candidates, bonuses.
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class BackendServer : Dispatcher() {
    private val gson = Gson()
    private val catalogue: JsonObject = javaClass.getResourceAsStream("/backend/catalogue.json")!!
        .reader().use { JsonParser.parseReader(it).asJsonObject }
    private val server = MockWebServer()

    /** Access tokens by device token. */
    val tokens = ConcurrentHashMap<String, String>()
    /** Client phones by session id. */
    val sessions = ConcurrentHashMap<String, String>()
    /** Clients by phone: profile, orders, bonuses, plus what they sent. */
    val clients = ConcurrentHashMap<String, JsonObject>()
    val registrations = ArrayList<JsonObject>()
    val candidates = ArrayList<Map<String, String>>()
    val complaints = ArrayList<JsonObject>()
    val downloads = ArrayList<String>()
    /** The User-Agent of each geocoding request. */
    val geocodingAgents = ArrayList<String>()

    init {
        catalogue.getAsJsonArray("clients").forEach { clients[it.asJsonObject["phone"].asString] = it.asJsonObject.deepCopy() }
        server.dispatcher = this
    }

    /** Starts on a free loopback port and gives the base URL the app's setting takes. */
    fun start(): String {
        server.start(java.net.InetAddress.getLoopbackAddress(), 0)
        return server.url("/api/").toString()
    }

    fun stop() = server.shutdown()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl
        val path = url.encodedPath().removePrefix("/api/").trim('/')
        val action = url.queryParameter("action")
        val body = request.body.readUtf8()
        val json = if (body.startsWith("{")) JsonParser.parseString(body).asJsonObject else JsonObject()
        val client = request.getHeader("Session-Id")?.let { sessions[it] }?.let { clients[it] }
        val branch = catalogue.getAsJsonObject("branches").getAsJsonObject(request.getHeader("Branch-Id") ?: "b1")
        if (path.startsWith("geocoding/")) synchronized(geocodingAgents) { geocodingAgents.add(request.getHeader("User-Agent").orEmpty()) }
        return when ("$path?$action") {
            "application?authorization" -> {
                val device = json["device_token"]?.asString.orEmpty()
                if (device.isEmpty()) return error(400, "device_token is required")
                val token = tokens.getOrPut(device) { UUID.randomUUID().toString() }
                ok(data(JsonObject().apply { addProperty("access_token", token) }))
            }
            "firm/application?version" -> ok(data(catalogue["app_version"]))
            "firm/branch?null" -> branch?.let { branchData(it) } ?: error(404, "unknown branch")
            "firm/locations?null" -> ok(data(catalogue["locations"]))
            "firm/application?about" -> ok(data(catalogue["documents"]))
            "application?translate" -> ok(data(catalogue["translations"]))
            "application?time_synchronization" -> {
                val sent = json["timestamp"]?.asLong ?: return error(400, "timestamp is required")
                ok(data(JsonObject().apply { addProperty("difference_in_time", System.currentTimeMillis() - sent * 1000) }))
            }
            "firm/application_uuid?registration" -> synchronized(registrations) { registrations.add(json) }.let { ok(data(true)) }
            "firm/vacancies?null" -> ok(data(catalogue["vacancies"]))
            "firm/vacancies?new_candidate" -> newCandidate(body)
            "firm/geocoding?protocol" -> ok(data(protocol(url.resolve("/api/geocoding/")!!.toString())))
            "geocoding/search?null" -> ok(search(url.queryParameter("q") ?: json["q"]?.asString.orEmpty()))
            "geocoding/reverse?null" -> reverse(url.queryParameter("lat") ?: json["lat"]?.asString, url.queryParameter("lon") ?: json["lon"]?.asString)
            "client?signInByPhone", "client?sign_in_by_telegram" -> signIn(json)
            "firm/special_offers?check_reuse", "firm/special_offers?check_birthday", "firm/special_offers?check_first_purchase" ->
                checkOffers(action!!, json, client)
            "firm/special_offers?get_promo_code" ->
                branch.getAsJsonObject("promo_offers")[json["promo_code"]?.asString.orEmpty()]?.let { ok(data(it)) }
                    ?: error(404, "unknown promo code")
            "payment?processing" -> payment(json, client, processing = true)
            "payment?check" -> payment(json, client, processing = false)
            else -> if (client == null) error(401, "not signed in") else clientRequest("$path?$action", json, body, client, request)
        }
    }

    private fun clientRequest(route: String, json: JsonObject, body: String, client: JsonObject, request: RecordedRequest): MockResponse {
        val orders = client.getAsJsonArray("orders")
        fun order(): JsonObject? = orders.map { it.asJsonObject }.find { it["order_id"].asString == json["order_id"]?.asString }
        return when (route) {
            "client?info" -> ok(data(profile(client)))
            "client?update" -> {
                listOf("name", "date_of_birth", "gender").forEach { key -> json[key]?.let { client.add(key, it) } }
                ok(data(profile(client)))
            }
            "client?sign_out" -> {
                sessions.remove(request.getHeader("Session-Id"))
                ok(data(profile(client)))
            }
            "client?delete" -> {
                clients.remove(client["phone"].asString)
                sessions.values.removeIf { it == client["phone"].asString }
                ok(data(true))
            }
            "client?download" -> {
                val email = json["email"]?.asString.orEmpty()
                if (!email.contains("@")) error(400, "a valid email is required")
                else synchronized(downloads) { downloads.add(email) }.let { ok(data(true)) }
            }
            "client?bonuses" -> bonuses(client, json)
            "firm/order?new" -> {
                // The order is kept with the client's orders, its special_offers (ids) with it.
                val order = json.deepCopy().apply {
                    addProperty("order_id", "o-" + UUID.randomUUID())
                    addProperty("status", "new")
                }
                synchronized(orders) { orders.add(order) }
                ok(data(JsonObject().apply { add("order_id", order["order_id"]) }))
            }
            "client/history_orders?null" -> ok(data(JsonArray().apply {
                orders.filter { json["order_id"] == null || it.asJsonObject["order_id"] == json["order_id"] }.forEach { add(it) }
            }))
            "client/history_order?cancel" -> order()?.let {
                if (it["status"].asString == "delivered") error(409, "a delivered order can't be cancelled")
                else {
                    it.addProperty("status", "cancelled")
                    ok(data(it))
                }
            } ?: error(404, "unknown order")
            "client/history_order?location" -> order()?.let { ok(data(it["courier"])) } ?: error(404, "unknown order")
            "firm/notification_cart?reminder_init" -> client.addProperty("cart_reminder", true).let { ok(data(true)) }
            "firm/notification_cart?reminder_delete" ->
                if (client.remove("cart_reminder") == null) error(404, "no reminder") else ok(data(true))
            "firm/chat?null" -> ok(data(messages(client)))
            "firm/chat?send_message" -> {
                val text = json["text"]?.asString.orEmpty()
                if (text.isBlank()) error(400, "text is required") else addMessage(client, text, null).let { ok(data(true)) }
            }
            "firm/chat?send_image" -> addMessage(client, null, multipart(body)["name"]).let { ok(data(true)) }
            "firm/chat?message_statuses" -> {
                val ids = json.getAsJsonArray("messages_ids")?.map { it.asInt }.orEmpty()
                ok(data(JsonArray().apply {
                    messages(client).map { it.asJsonObject }.filter { it["id"].asInt in ids }.forEach { message ->
                        add(JsonObject().apply {
                            add("id", message["id"])
                            add("status", message["status"])
                        })
                    }
                }))
            }
            "firm/feedback?orders" -> ok(data(JsonArray().apply {
                orders.filter { it.asJsonObject["status"].asString == "delivered" }.forEach { add(it) }
            }))
            "firm/feedback?complaint" -> {
                if (json["message"]?.asString.isNullOrBlank()) error(400, "message is required")
                else synchronized(complaints) { complaints.add(json) }.let { ok(data(true)) }
            }
            else -> error(404, "no endpoint $route")
        }
    }

    private fun branchData(branch: JsonObject) = ok(JsonObject().apply {
        add("data", JsonObject().apply {
            add("categories", branch["categories"])
            add("items", branch["items"])
        })
        listOf("modifiers", "labels", "special_offers", "regional_settings").forEach { add(it, branch[it]) }
    })

    private fun signIn(json: JsonObject): MockResponse {
        val phone = json.getAsJsonObject("phone")?.get("number")?.asString
        if (phone.isNullOrEmpty()) return error(400, "phone is required")
        val client = clients.getOrPut(phone) {
            JsonObject().apply {
                addProperty("phone", phone)
                add("orders", JsonArray())
                add("bonuses", JsonArray())
            }
        }
        json["name"]?.let { client.add("name", it) }
        val session = UUID.randomUUID().toString()
        sessions[session] = phone
        return ok(JsonObject().apply { add("auth", JsonObject().apply { addProperty("session_id", session) }) })
    }

    private fun profile(client: JsonObject) = JsonObject().apply {
        addProperty("id", client["phone"].asString)
        listOf("name", "email", "date_of_birth", "gender").forEach { key -> client[key]?.let { add(key, it) } }
        add("phone", JsonObject().apply {
            addProperty("format_id", "ru")
            add("number", client["phone"])
        })
        addProperty("bonuses", client.getAsJsonArray("bonuses").sumOf { it.asJsonObject["amount"].asDouble })
    }

    /** A page of bonuses after last_receive_id, newest first, at most limit long. */
    private fun bonuses(client: JsonObject, json: JsonObject): MockResponse {
        val all = client.getAsJsonArray("bonuses").mapIndexed { index, element ->
            element.asJsonObject.deepCopy().apply { addProperty("id", "bn${index + 1}") }
        }.reversed()
        val after = json["last_receive_id"]?.takeIf { !it.isJsonNull }?.asString
        val start = if (after == null) 0 else all.indexOfFirst { it["id"].asString == after } + 1
        val limit = json["limit"]?.asInt ?: all.size
        return ok(data(JsonArray().apply { all.drop(start).take(limit).forEach { add(it) } }))
    }

    /** Which offers apply to this client, by the check's rule; reuse is refused for offers of its orders. */
    private fun checkOffers(action: String, json: JsonObject, client: JsonObject?): MockResponse {
        val ids = json.getAsJsonArray("offers_ids")?.map { it.asString }.orEmpty()
        val orders = client?.getAsJsonArray("orders")?.map { it.asJsonObject }.orEmpty()
        val used = orders.flatMap { order -> order.getAsJsonArray("special_offers")?.map { it.asString }.orEmpty() }
        val birthday = client?.get("date_of_birth")?.asString?.substring(5)
        val today = java.text.SimpleDateFormat("MM-dd", java.util.Locale.US).format(Date())
        fun applies(id: String) = when (action) {
            "check_reuse" -> id !in used
            "check_birthday" -> birthday == today
            else -> client != null && orders.isEmpty()
        }
        return ok(JsonObject().apply { add("array", JsonObject().apply { ids.forEach { addProperty(it, applies(it).toString()) } }) })
    }

    /** A payment: processing with a token pays the order; check answers whether it is paid. */
    private fun payment(json: JsonObject, client: JsonObject?, processing: Boolean): MockResponse {
        val orderId = json["order_id"]?.asString ?: return error(400, "order_id is required")
        val order = clients.values.flatMap { it.getAsJsonArray("orders").map { o -> o.asJsonObject } }
            .find { it["order_id"].asString == orderId } ?: return error(404, "unknown order")
        if (processing) {
            if (json["encrypted_data"]?.asString.isNullOrEmpty()) return error(400, "encrypted_data is required")
            order.addProperty("paid", true)
        } else if (order["paid"]?.asBoolean != true) {
            return error(404, "transaction not found")
        }
        return ok(data(JsonObject().apply {
            addProperty("status", "completed")
            add("message", JsonObject().apply {
                addProperty("permanent_client", (client?.getAsJsonArray("orders")?.size() ?: 0) > 1)
                addProperty("prepayment_order", true)
                addProperty("minutes", 15)
            })
        }))
    }

    private fun messages(client: JsonObject): JsonArray = client.getAsJsonArray("messages") ?: JsonArray().also { client.add("messages", it) }

    /** Keeps a message of the client; the ones before it count as read by the operator. */
    private fun addMessage(client: JsonObject, text: String?, image: String?) = synchronized(client) {
        val messages = messages(client)
        messages.forEach { it.asJsonObject.addProperty("status", "readed") }
        messages.add(gson.toJsonTree(mapOf(
            "id" to messages.size() + 1, "text" to text, "image" to image, "date" to Date(),
            "from" to "client", "status" to "delivered"
        )))
    }

    private fun newCandidate(body: String): MockResponse {
        val parts = multipart(body)
        val vacancy = catalogue.getAsJsonArray("vacancies").find { it.asJsonObject["id"].asString == parts["vacancy_id"] }
        return when {
            vacancy == null -> error(404, "unknown vacancy")
            parts["name"].isNullOrBlank() -> error(400, "name is required")
            else -> synchronized(candidates) { candidates.add(parts) }.let { ok(data(parts["name"])) }
        }
    }

    /** The text parts of a multipart body by name; a file part gives its file name. */
    private fun multipart(body: String): Map<String, String> {
        val result = LinkedHashMap<String, String>()
        Regex("Content-Disposition: form-data; name=\"([^\"]+)\"(?:; filename=\"([^\"]*)\")?[^\\r\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n([^\\r\\n]*)")
            .findAll(body).forEach { match -> result[match.groupValues[1]] = match.groupValues[2].ifEmpty { match.groupValues[3] } }
        return result
    }

    private fun protocol(base: String) = JsonParser.parseString("""
        {"search": {"url": "${base}search", "method": "GET", "headers": {"Accept": "application/json"},
                    "fields": {"constants": {"format": "json"}, "query": "q"},
                    "response": {"find": {"path": "results", "type": "array"}}},
         "reverse": {"url": "${base}reverse", "method": "POST", "headers": {"Accept": "application/json"},
                    "fields": {"constants": {"format": "json"}, "latitude": "lat", "longitude": "lon"},
                    "response": {"find": {"path": "result", "type": "object"}}}}
    """)

    private fun search(query: String) = JsonObject().apply {
        add("results", JsonArray().apply {
            catalogue.getAsJsonArray("places").map { it.asJsonObject }
                .filter { query.isNotBlank() && it["name"].asString.contains(query, ignoreCase = true) }
                .forEach { add(it) }
        })
    }

    /** The nearest place to lat, lon. */
    private fun reverse(lat: String?, lon: String?): MockResponse {
        val latitude = lat?.toDoubleOrNull() ?: return error(400, "lat is required")
        val longitude = lon?.toDoubleOrNull() ?: return error(400, "lon is required")
        val nearest = catalogue.getAsJsonArray("places").map { it.asJsonObject }.minByOrNull {
            val dLat = it["lat"].asDouble - latitude
            val dLon = it["lon"].asDouble - longitude
            dLat * dLat + dLon * dLon
        }
        return ok(JsonObject().apply { add("result", nearest) })
    }

    private fun data(value: Any?): JsonObject = JsonObject().apply {
        add("data", value as? JsonElement ?: gson.toJsonTree(value))
    }

    private fun ok(body: JsonElement) = MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString())

    private fun error(code: Int, message: String) = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json")
        .setBody(JsonObject().apply {
            add("error", JsonObject().apply {
                addProperty("code", code)
                addProperty("message", message)
            })
        }.toString())
}

/** Starts the stand-in backend on its own and serves until the process ends. */
fun main() {
    println("Backend on " + BackendServer().start())
    Thread.currentThread().join()
}
