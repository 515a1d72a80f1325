// Stand-in for Arc Core's ItemContainerMenu: a menu of an item stack held in a player inventory slot.
package net.dramevik.arc.core.common.menu

import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.MenuType
import net.minecraft.world.item.ItemStack

abstract class ItemContainerMenu(type: MenuType<*>, containerId: Int, val stack: ItemStack, val slot: Int, inventory: Inventory) :
    ContainerMenu(type, containerId) {

    override fun m_6875_(player: Player): Boolean = player.m_150109_().m_8020_(slot) === stack
}
