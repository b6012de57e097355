/*
 * Holds one analytics event as a map of named parameters plus an optional raw JSON string,
 * assembled step by step through the nested builder. The builder stores action, category and label
 * under fixed keys, and the accessors read those keys back, giving an empty string when a key is
 * missing or holds a non-string value. Equality and hashing use both the map and the JSON string.
 */
package analytics

class AnalyticsEvent(val params: Map<String, Any>,
                     val jsonParams: String?) {

    val action: String
        get() = params["action"] as? String ?: ""

    val category: String
        get() = params["category"] as? String ?: ""

    val label: String
        get() = params["label"] as? String ?: ""

    /**
     * The event's name, which the builders set as its label.
     */
    val name: String
        get() = label

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticsEvent) return false
        if (params != other.params) return false
        if (jsonParams != other.jsonParams) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the two parts as map hash times 31 plus JSON hash, with a null JSON string
        // counting as 0.
        return params.hashCode() * 31 + (jsonParams?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "FSEvent(params=$params, jsonParams=$jsonParams)"
    }

    class AnalyticsEventBuilder {
        private val params: MutableMap<String, Any> = LinkedHashMap()
        private var jsonParams: String? = null

        fun setAction(action: String): AnalyticsEventBuilder {
            params["action"] = action
            return this
        }

        fun setCategory(category: String): AnalyticsEventBuilder {
            params["category"] = category
            return this
        }

        /**
         * A key of "action", "category" or "label" overwrites what the matching setter stored, and
         * the reverse also holds.
         */
        fun put(key: String, value: Any): AnalyticsEventBuilder {
            params[key] = value
            return this
        }

        fun setLabel(label: String): AnalyticsEventBuilder {
            params["label"] = label
            return this
        }

        fun setJsonParams(jsonParams: String): AnalyticsEventBuilder {
            this.jsonParams = jsonParams
            return this
        }

        fun build(): AnalyticsEvent {
            // The event receives the builder's own map, not a copy, so further builder calls after
            // build also change this event's params.
            return AnalyticsEvent(params, jsonParams)
        }
    }

}
