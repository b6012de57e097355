/*
 * Holds a menu header's delivery figures, with flags deciding whether time, delivery cost and
 * free-delivery minimum show.
 */
package app.menu

data class HeaderMenuModel(
    val minSum: Double,
    val isPickup: Boolean,
    val time: String,
    val isShowTime: Boolean,
    val deliveryCost: String,
    val isShowingDeliveryCost: Boolean,
    val minSumFreeDelivery: Double,
    val isShowingMinSumFreeDelivery: Boolean,
)
