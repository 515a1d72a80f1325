package net.dramevik.arc.machinery.server.item

import net.dramevik.arc.machinery.common.block.ItemTags
import net.dramevik.arc.machinery.common.menu.DigitalBrushMenu
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

/**
 *
 * Turns the stack in the open brush's slot into the chosen brushable item, keeping its count.
 *
 */
object DigitalBrushPaintAction {
    fun handle(player: ServerPlayer, containerId: Int, item: Item) {
        val menu = player.f_36096_ as? DigitalBrushMenu ?: return
        if (menu.f_38840_ != containerId || !ItemStack(item).m_204117_(ItemTags.BRUSHABLE)) return
        val slot = menu.f_38839_[0]
        slot.m_5852_(ItemStack(item, slot.m_7993_().m_41613_()))
    }
}
