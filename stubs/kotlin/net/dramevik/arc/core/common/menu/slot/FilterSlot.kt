// Stand-in for Arc Core's FilterSlot: holds a copy that the menu sets; nothing is put in or taken out by hand.
package net.dramevik.arc.core.common.menu.slot

import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraftforge.items.IItemHandler

class FilterSlot(handler: IItemHandler, index: Int, x: Int, y: Int, val highlighted: () -> Boolean) : Slot(handler, index, x, y) {
    override fun m_5857_(stack: ItemStack): Boolean = false

    override fun m_8010_(player: Player): Boolean = false
}
