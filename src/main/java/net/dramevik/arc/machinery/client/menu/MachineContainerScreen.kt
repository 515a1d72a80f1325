/*
 * Narrows the shared container screen to machine menus, so each machine screen subclass only has
 * to name its menu type.
 */
package net.dramevik.arc.machinery.client.menu

import net.dramevik.arc.core.client.screen.ContainerScreen
import net.dramevik.arc.machinery.common.menu.MachineContainerMenu
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Inventory

abstract class MachineContainerScreen<T : MachineContainerMenu<*>>(menu: T, inventory: Inventory, title: Component) :
    ContainerScreen<T>(menu, inventory, title)
