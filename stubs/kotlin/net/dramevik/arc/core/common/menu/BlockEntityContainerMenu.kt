// Stand-in for Arc Core's BlockEntityContainerMenu: a menu of a block entity, valid while the block entity stands.
package net.dramevik.arc.core.common.menu

import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.MenuType
import net.minecraft.world.level.block.entity.BlockEntity

abstract class BlockEntityContainerMenu<T : BlockEntity>(type: MenuType<*>, containerId: Int, val blockEntity: T, inventory: Inventory) :
    ContainerMenu(type, containerId) {

    override fun m_6875_(player: Player): Boolean = !blockEntity.m_58901_()
}
