/*
 * Backs a trader settings screen: two filter slots tied to the block entity's inventory, then the
 * player's inventory slots. The click override handles the filter slots itself, and shift-click
 * moves stacks between two ranges of player slots.
 */
package net.dramevik.arc.machinery.common.menu

import net.dramevik.arc.core.common.menu.slot.FilterSlot
import net.dramevik.arc.machinery.common.ContentRegistry
import net.dramevik.arc.machinery.common.block.entity.TraderBlockEntity
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.ClickType
import net.minecraft.world.item.ItemStack

class TraderSettingsContainerMenu(containerId: Int, blockEntity: TraderBlockEntity, inventory: Inventory) : MachineContainerMenu<TraderBlockEntity>(
    ContentRegistry.MENU_TRADER_SETTINGS.get(), containerId, blockEntity, inventory) {

    override fun m_150399_(slotId: Int, button: Int, clickType: ClickType, player: Player) {
        // The two filter slots only take a single copy of the carried stack; clicking with an empty hand clears them
        if (slotId in 0 until 2 && listOf(ClickType.PICKUP, ClickType.PICKUP_ALL, ClickType.SWAP).contains(clickType)) {
            val slot = f_38839_[slotId]
            if (m_142621_().m_41613_() > 0) {
                // For example, holding 16 items puts one item in the filter slot.
                slot.m_5852_(m_142621_().m_41777_().also { it.m_41764_(1) })
            } else if (slot.m_7993_().m_41613_() > 0) {
                slot.m_5852_(ItemStack.f_41583_)
            }
            // Returning here skips the default handling, even when both hand and slot were empty.
            return
        }
        super.m_150399_(slotId, button, clickType, player)
    }

    // Returns true when the stack could not be moved between the machine and the player inventory
    override fun setupQuickMoveStack(index: Int, stack: ItemStack): Boolean {
        // Stacks in slots 2–28 go to slot 29 onward and back; filter slots fall outside both
        // ranges.
        if (index in 2 until 29 && !m_38903_(stack, 29, f_38839_.size, false)) {
            return true
        }
        if (index in 29..f_38839_.size && !m_38903_(stack, 2, 29, false)) {
            return true
        }
        return false
    }

    init {
        // Adding order sets the menu index, so this slot is 0 while reading inventory index 1; its
        // condition follows the trader mode.
        m_38897_(FilterSlot(blockEntity.inventory, 1, 76, 25) { blockEntity.mode == TraderBlockEntity.Mode.ItemCurrency })
        m_38897_(FilterSlot(blockEntity.inventory, 0, 76, 51) { blockEntity.mode == TraderBlockEntity.Mode.CurrencyItem })
        // The player slots start at menu index 2, the range the quick-move code expects.
        setupPlayerInventorySlots(inventory, 8, 118)
    }
}
