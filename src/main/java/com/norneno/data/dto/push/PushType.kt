/*
 * Four kinds of push notification: order, sale, chat and other.
 */
package com.norneno.data.dto.push

enum class PushType {
    ORDER,
    SALE,
    CHAT,
    OTHER
}
