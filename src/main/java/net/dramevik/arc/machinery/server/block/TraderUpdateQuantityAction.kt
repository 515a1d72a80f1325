package net.dramevik.arc.machinery.server.block

import net.dramevik.arc.machinery.common.menu.TraderSettingsContainerMenu
import net.minecraft.server.level.ServerPlayer

/**
 *
 * Sets both quantities of the trader whose settings the owner has open (only the owner gets them).
 *
 */
object TraderUpdateQuantityAction {
    fun handle(player: ServerPlayer, containerId: Int, inputQuantity: Double, outputQuantity: Double) {
        val menu = player.f_36096_ as? TraderSettingsContainerMenu ?: return
        val trader = menu.blockEntity
        if (menu.f_38840_ != containerId) return
        trader.inputQuantity = inputQuantity
        trader.outputQuantity = outputQuantity
        trader.queueUpdate()
    }
}
