/*
 * Throwable subclass with no message or cause, identified only by type.
 */
package com.norneno.domain.exception.specialOffer

class OfferDateWorkThrowable : Throwable()
