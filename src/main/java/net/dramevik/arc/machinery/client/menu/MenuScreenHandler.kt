/*
 * Connects five menu types to the client screens that display them. init subscribes setup to the
 * mod event bus, and when client setup fires, setup queues registerScreens through enqueueWork
 * rather than binding inside the handler.
 */
package net.dramevik.arc.machinery.client.menu

import net.dramevik.arc.core.common.util.getModEventBus
import net.dramevik.arc.machinery.common.ContentRegistry
import net.minecraft.client.gui.screens.MenuScreens
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent

object MenuScreenHandler {
    private fun registerScreens() {
        // Each get() resolves a registered menu type, so this must run after registration; each
        // lambda builds a fresh screen whenever that menu opens.
        MenuScreens.m_96206_(ContentRegistry.MENU_TRADER_SHOWCASE.get()) { menu, inventory, title -> TraderShowcaseContainerScreen(menu, inventory, title) }
        MenuScreens.m_96206_(ContentRegistry.MENU_TRADER_SETTINGS.get()) { menu, inventory, title -> TraderSettingsContainerScreen(menu, inventory, title) }
        MenuScreens.m_96206_(ContentRegistry.MENU_ANCHOR.get()) { menu, inventory, title -> AnchorContainerScreen(menu, inventory, title) }
        MenuScreens.m_96206_(ContentRegistry.MENU_NULLER.get()) { menu, inventory, title -> NullerContainerScreen(menu, inventory, title) }
        MenuScreens.m_96206_(ContentRegistry.MENU_DIGITAL_BRUSH.get()) { menu, inventory, title -> DigitalBrushContainerScreen(menu, inventory, title) }
    }

    /**
     * Must be called before client setup fires, or no screens are bound.
     */
    fun init(){
        getModEventBus().addListener(::setup)
    }

    private fun setup(event: FMLClientSetupEvent) {
        event.enqueueWork(::registerScreens)
    }
}
