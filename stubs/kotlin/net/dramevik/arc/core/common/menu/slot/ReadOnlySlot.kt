// Stand-in for Arc Core's ReadOnlySlot: shows a stack of a handler; nothing goes in or out.
package net.dramevik.arc.core.common.menu.slot

import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraftforge.items.IItemHandler

class ReadOnlySlot(handler: IItemHandler, index: Int, x: Int, y: Int) : Slot(handler, index, x, y) {
    override fun m_5857_(stack: ItemStack): Boolean = false

    override fun m_8010_(player: Player): Boolean = false
}
