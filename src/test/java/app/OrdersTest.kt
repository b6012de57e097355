/*
 * Checks cancelling, locating and refreshing orders, and reordering, all for one signed-in client.
 * reorder fetches the order from history and the current branch menu. It then asks
 * FoodBasketManager to rebuild the basket items, and that call collects the names of items it
 * cannot add into the list passed in.
 */
package app

import com.norneno.data.dto.cart.CartItem
import com.norneno.data.ws.response.BranchDataResponse
import com.norneno.data.ws.response.CancelOrderResponse
import com.norneno.data.ws.response.OrderHistoryResponse
import com.norneno.data.ws.response.OrderLocationResponse
import com.norneno.domain.command.CancelOrderCommand
import com.norneno.domain.command.GetBranchDataCommand
import com.norneno.domain.command.OrderLocationCommand
import com.norneno.domain.command.UpdateOrderHistoryCommand
import com.norneno.domain.managers.menu.FoodBasketManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class OrdersTest : AppTest() {

    @Test
    fun cancelLocateAndRefreshAnOrder() {
        signIn("9990001122")
        // Cancelling o2 succeeds, and refreshing its history then shows the status cancelled.
        val (cancelled, _) = execute<CancelOrderResponse>(CancelOrderCommand("o2"))
        assertTrue(!cancelled!!.isError)
        val (refreshed, _) = execute<OrderHistoryResponse>(UpdateOrderHistoryCommand("o2"))
        assertEquals("cancelled", refreshed!!.data!!.single().status)

        val (location, _) = execute<OrderLocationResponse>(OrderLocationCommand("o1"))
        assertEquals(55.751, location!!.data!!.latitude, 1e-9)

        // Code 409 for o1 separates a known order that can no longer be cancelled from an unknown
        // one, which gives 404.
        val (delivered, _) = execute<CancelOrderResponse>(CancelOrderCommand("o1"))
        assertEquals(409, delivered!!.error!!.code)
        val (unknown, _) = execute<CancelOrderResponse>(CancelOrderCommand("nope"))
        assertEquals(404, unknown!!.error!!.code)
    }

    /** The basket items of [orderId] and the names of those that could not be added. */
    private fun reorder(orderId: String): Pair<List<CartItem>, List<String>> {
        signIn("9990001122")
        val (history, _) = execute<OrderHistoryResponse>(UpdateOrderHistoryCommand(orderId))
        val (branch, _) = execute<BranchDataResponse>(GetBranchDataCommand())
        val notAdded = ArrayList<String>()
        // notAdded is filled as a side effect of getFoodsFromCartOrder, so it is paired with the
        // result only after that call.
        return FoodBasketManager.getFoodsFromCartOrder(history!!.data!!.single(), notAdded, branch!!) to notAdded
    }

    @Test
    fun reorderPutsTheItemsOfAnOrderInTheBasket() {
        val (items, notAdded) = reorder("o1")
        // Items keep the order's sequence and counts, and the first one carries modifier 1001 with
        // count 1.
        assertEquals(listOf(101, 201), items.map { it.parameterId })
        assertEquals(2, items[0].count)
        assertEquals(listOf(1001 to 1), items[0].modifiers.map { it.id to it.count })
        assertTrue(notAdded.isEmpty())
    }

    @Test
    fun reorderLeavesOutUnpublishedItems() {
        val (items, notAdded) = reorder("o2")
        // Only the published item 111 is rebuilt, and the unpublished one is reported by its name.
        assertEquals(listOf(111), items.map { it.parameterId })
        assertEquals(listOf("Old lemonade"), notAdded)
    }
}
