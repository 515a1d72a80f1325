/*
 * Boots the mod as a dedicated server and checks, by counts from modIds, that it registers the
 * same seven items, five menu types and four packets as the client. It also checks that the anchor
 * menu has no screen factory and that the renderer map stays empty.
 */
package net.dramevik.arc.machinery

import net.dramevik.arc.machinery.common.ContentRegistry
import net.dramevik.arc.machinery.common.network.NetworkHandler
import net.minecraft.client.gui.screens.MenuScreens
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.network.chat.Component
import net.minecraftforge.api.distmarker.Dist
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class LoadServerTest {
    @Test
    fun `a dedicated server registers the same content and packets but no screens or renderers`() {
        TestGame(Dist.DEDICATED_SERVER)
        // Only sizes are checked here; names and order are checked in the client test.
        assertEquals(7, modIds(BuiltInRegistries.f_257033_) { BuiltInRegistries.f_257033_.m_7981_(it as net.minecraft.world.item.Item) }.size)
        assertEquals(5, modIds(BuiltInRegistries.f_256818_) { BuiltInRegistries.f_256818_.m_7981_(it as net.minecraft.world.inventory.MenuType<*>) }.size)
        // Four packets, the same number the client registers, since both sides must know every
        // packet.
        assertEquals(4, NetworkHandler.instance.registeredMessages().size)
        assertFalse(MenuScreens.getScreenFactory(ContentRegistry.MENU_ANCHOR.get(), null, 0, Component.m_237113_("")).isPresent)
        assertTrue(BlockEntityRenderers.f_173589_.isEmpty())
    }
}
