/*
 * Anchor menu screen that adds one toggle button for drawing the working area, with a heading
 * above it. The button's label is taken from the block entity's current renderWorkingArea flag.
 */
package net.dramevik.arc.machinery.client.menu

import net.dramevik.arc.core.client.component.Button
import net.dramevik.arc.core.client.util.drawString
import net.dramevik.arc.machinery.client.ClientLanguage
import net.dramevik.arc.machinery.common.menu.AnchorContainerMenu
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Inventory

class AnchorContainerScreen(menu: AnchorContainerMenu, inventory: Inventory, title: Component) :
    MachineContainerScreen<AnchorContainerMenu>(menu, inventory, title) {

    // The button toggles the drawing of the anchor's working area
    override fun m_7856_() {
        super.m_7856_()
        m_142416_(
            Button.button {
                position(guiLeft + 38, guiTop + 40)
                width(100)
                contentText(workingAreaLabel())
                onClick {
                    // The flag is flipped on the block entity held by the menu, and the label is
                    // rebuilt straight away. The text always names the next action, for example
                    // Hide while the area is shown.
                    val blockEntity = f_97732_.blockEntity
                    blockEntity.renderWorkingArea = !blockEntity.renderWorkingArea
                    m_93666_(workingAreaLabel())
                }
            }
        )
    }

    override fun m_280003_(guiGraphics: GuiGraphics, mouseX: Int, mouseY: Int) {
        super.m_280003_(guiGraphics, mouseX, mouseY)
        // x 38 lines up with the button placed at guiLeft + 38, and y 28 puts the heading above
        // the button's y offset of 40.
        guiGraphics.drawString(ClientLanguage.BLOCKS__ANCHOR__WORKING_AREA.translatable, 38, 28, 0x3F3F3F)
    }

    private fun workingAreaLabel(): Component =
        if (f_97732_.blockEntity.renderWorkingArea) ClientLanguage.BLOCKS__ANCHOR__WORKING_AREA__HIDE.translatable
        else ClientLanguage.BLOCKS__ANCHOR__WORKING_AREA__SHOW.translatable
}
