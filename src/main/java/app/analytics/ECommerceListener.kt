package app.analytics

import io.appmetrica.analytics.ecommerce.ECommerceEvent

/**
 * An analytics service that also takes e-commerce events.
 */
interface ECommerceListener {
    /**
     * Takes AppMetrica e-commerce events, apart from the plain events of AnalyticsListener.
     */
    fun trackECommerce(event: ECommerceEvent)
}
