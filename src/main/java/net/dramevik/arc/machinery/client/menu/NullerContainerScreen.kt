/*
 * Gives the nuller menu a screen that only inherits the shared machine screen behavior, adding
 * nothing.
 */
package net.dramevik.arc.machinery.client.menu

import net.dramevik.arc.machinery.common.menu.NullerContainerMenu
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Inventory

class NullerContainerScreen(menu: NullerContainerMenu, inventory: Inventory, title: Component) :
    MachineContainerScreen<NullerContainerMenu>(menu, inventory, title)
