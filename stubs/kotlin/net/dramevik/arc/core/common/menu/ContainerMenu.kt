// Stand-in for Arc Core's menu base: the player inventory slots and shift-click through setupQuickMoveStack.
package net.dramevik.arc.core.common.menu

import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.inventory.MenuType
import net.minecraft.world.inventory.Slot
import net.minecraft.world.item.ItemStack

abstract class ContainerMenu(type: MenuType<*>, containerId: Int) : AbstractContainerMenu(type, containerId) {
    /** The 27 main inventory slots from (x, y), then the hotbar 58 pixels lower; the locked slot can't be taken or filled. */
    fun setupPlayerInventorySlots(inventory: Inventory, x: Int, y: Int, lockedSlot: Int = -1) {
        for (row in 0 until 3) for (column in 0 until 9) {
            m_38897_(playerSlot(inventory, 9 + row * 9 + column, x + column * 18, y + row * 18, lockedSlot))
        }
        for (column in 0 until 9) m_38897_(playerSlot(inventory, column, x + column * 18, y + 58, lockedSlot))
    }

    private fun playerSlot(inventory: Inventory, index: Int, x: Int, y: Int, lockedSlot: Int): Slot =
        if (index != lockedSlot) Slot(inventory, index, x, y)
        else object : Slot(inventory, index, x, y) {
            override fun m_8010_(player: Player): Boolean = false

            override fun m_5857_(stack: ItemStack): Boolean = false
        }

    /** Moves the stack of the shift-clicked slot; returns true when it could not be moved. */
    abstract fun setupQuickMoveStack(index: Int, stack: ItemStack): Boolean

    override fun m_7648_(player: Player, index: Int): ItemStack {
        val slot = f_38839_[index]
        if (!slot.m_6657_() || !slot.m_8010_(player)) return ItemStack.f_41583_
        val stack = slot.m_7993_().m_41777_()
        val before = stack.m_41777_()
        if (setupQuickMoveStack(index, stack)) return ItemStack.f_41583_
        slot.m_6201_(before.m_41613_() - stack.m_41613_())
        return before
    }
}
