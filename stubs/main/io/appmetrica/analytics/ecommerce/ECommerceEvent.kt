/*
 * Stand-in for AppMetrica's e-commerce event type (see AppMetrica.kt beside it): the trackers only
 * hand it on to the reporter, which logs it.
 */
package io.appmetrica.analytics.ecommerce

/**
 * Empty, unlike the real class, which carries the event's data.
 */
open class ECommerceEvent
