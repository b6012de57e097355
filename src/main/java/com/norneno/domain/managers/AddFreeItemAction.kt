/*
 * Closes the shared bottom dialog, then opens the cart modifiers screen for a clone of the chosen
 * item.
 */
package com.norneno.domain.managers

import app.util.getRouter
import com.norneno.data.dto.cart.CartItem
import com.norneno.presentation.base.bottomDialog.BottomDialog
import kotlin.jvm.internal.Ref
import app.navigation.FragmentDestinations

internal class AddFreeItemAction(private val dialog: Ref.ObjectRef<BottomDialog?>) :
    (CartItem) -> Unit {
    override fun invoke(item: CartItem) {
        // The holder must be filled before this runs; a null element throws here.
        dialog.element!!.dismiss()
        val cloneItem = item.clone()
        getRouter().navigateTo(FragmentDestinations.cartModifiersScreen(cloneItem), false)
    }
}
