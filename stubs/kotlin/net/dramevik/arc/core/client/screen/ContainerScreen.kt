// Stand-in for Arc Core's ContainerScreen: draws its background and slots (recorded; nothing is painted),
// large slots wider, filter slots highlighted while their rule holds.
package net.dramevik.arc.core.client.screen

import net.dramevik.arc.core.common.menu.slot.FilterSlot
import net.dramevik.arc.core.common.menu.slot.Slot
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.inventory.AbstractContainerMenu

abstract class ContainerScreen<T : AbstractContainerMenu>(menu: T, inventory: Inventory, title: Component) :
    AbstractContainerScreen<T>(menu, inventory, title) {

    override fun m_7286_(guiGraphics: GuiGraphics, partialTick: Float, mouseX: Int, mouseY: Int) {
        guiGraphics.m_280509_(guiLeft, guiTop, guiLeft + f_97726_, guiTop + f_97727_, BACKGROUND)
        for (slot in f_97732_.f_38839_) {
            val color = if (slot is FilterSlot && slot.highlighted()) HIGHLIGHT else SLOT
            val border = if (slot is Slot && slot.style == Slot.Style.Large) 5 else 1
            guiGraphics.m_280509_(guiLeft + slot.f_40220_ - border, guiTop + slot.f_40221_ - border,
                guiLeft + slot.f_40220_ + 16 + border, guiTop + slot.f_40221_ + 16 + border, color)
            if (slot.m_6657_()) guiGraphics.m_280480_(slot.m_7993_(), guiLeft + slot.f_40220_, guiTop + slot.f_40221_)
        }
    }

    private companion object {
        const val BACKGROUND = 0xFFC6C6C6.toInt()
        const val SLOT = 0xFF8B8B8B.toInt()
        const val HIGHLIGHT = 0xFF80C080.toInt()
    }
}
