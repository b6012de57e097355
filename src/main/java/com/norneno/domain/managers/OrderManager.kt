package com.norneno.domain.managers

import com.norneno.domain.Basket

/**
 * The order being placed from [basket].
 */
class OrderManager(val basket: Basket)
