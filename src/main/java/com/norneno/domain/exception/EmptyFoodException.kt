package com.norneno.domain.exception

/**
 * A branch menu without items.
 */
class EmptyFoodException : Exception("The menu has no items")
