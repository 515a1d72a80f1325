/*
 * Boots the mod on the client side and checks, in a single test, that each registry holds exactly
 * the expected mod entries in registration order. It also checks that the creative tab lists every
 * mod item and that four packet classes are registered in order. Finally, each menu must have a
 * screen factory, while only the two anchor block entity types have renderers. The top-level
 * modIds helper, also used by LoadServerTest, turns each registry entry into its key string and
 * keeps only the ids under the arc_machinery namespace, without that prefix.
 */
package net.dramevik.arc.machinery

import net.dramevik.arc.machinery.common.ContentRegistry
import net.dramevik.arc.machinery.common.network.NetworkHandler
import net.minecraft.client.gui.screens.MenuScreens
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.network.chat.Component
import net.minecraft.world.item.BlockItem
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/**
 * Maps each entry through key, turns the result into a string and keeps only ids starting with
 * "arc_machinery:", with that prefix removed, in the registry's iteration order. For example, a
 * key "arc_machinery:trader" becomes "trader", and a key in any other namespace is dropped. The
 * it!! throws on a null entry.
 */
fun modIds(registry: Iterable<*>, key: (Any) -> Any?) =
    registry.map { key(it!!).toString() }.filter { it.startsWith("arc_machinery:") }.map { it.removePrefix("arc_machinery:") }

class LoadClientTest {
    @Test
    fun `a client registers the content, packets, screens and anchor renderers`() {
        // TestGame boots with its default side, the client, before any registry is read.
        TestGame()
        // Lists are compared, so registration order counts as well as membership; entries are cast
        // to Block to get their keys.
        assertEquals(listOf("trader", "anchor_basic", "anchor_advanced", "supplier", "nuller"),
            modIds(BuiltInRegistries.f_256975_) { BuiltInRegistries.f_256975_.m_7981_(it as net.minecraft.world.level.block.Block) })
        // The item list is the five block items plus supplier_kit and digital_brush.
        assertEquals(listOf("trader", "anchor_basic", "anchor_advanced", "supplier", "nuller", "supplier_kit", "digital_brush"),
            modIds(BuiltInRegistries.f_257033_) { BuiltInRegistries.f_257033_.m_7981_(it as net.minecraft.world.item.Item) })
        // The nuller's item must be a BlockItem whose block is the very same registered block
        // instance, checked by identity.
        assertTrue((BuiltInRegistries.f_257033_.m_7745_(ContentRegistry.BLOCK_NULLER.id) as BlockItem).m_40614_() === ContentRegistry.BLOCK_NULLER.get())
        assertEquals(listOf("trader", "anchor_basic", "anchor_advanced", "supplier", "nuller"),
            modIds(BuiltInRegistries.f_257049_) { BuiltInRegistries.f_257049_.m_7981_(it as net.minecraft.world.level.block.entity.BlockEntityType<*>) })
        val menus = listOf(ContentRegistry.MENU_TRADER_SHOWCASE, ContentRegistry.MENU_TRADER_SETTINGS, ContentRegistry.MENU_ANCHOR,
            ContentRegistry.MENU_NULLER, ContentRegistry.MENU_DIGITAL_BRUSH)
        // Menu ids are checked by path only, not by namespace.
        assertEquals(listOf("trader_showcase", "trader_settings", "anchor", "nuller", "digital_brush"), menus.map { it.id.m_135815_() })
        assertEquals("Arc Machinery", ContentRegistry.CREATIVE_MODE_TAB.get().m_40786_().getString())
        // The tab's display items must equal, in the same order, every item registered under the
        // arc_machinery namespace.
        assertEquals(BuiltInRegistries.f_257033_.filter { BuiltInRegistries.f_257033_.m_7981_(it).m_135827_() == "arc_machinery" },
            ContentRegistry.CREATIVE_MODE_TAB.get().m_261235_().map { it.m_41720_() })
        // The values of registeredMessages are classes, compared by simple name in registration
        // order.
        assertEquals(listOf("TraderPerformPurchasePacket", "TraderUpdateQuantityPacket", "TraderCycleModePacket", "DigitalBrushPaintPacket"),
            NetworkHandler.instance.registeredMessages().values.map { it.simpleName })
        // Each of the five menus needs a screen factory on the client; the null player, zero id
        // and empty title serve only to ask for one.
        assertTrue(menus.all { MenuScreens.getScreenFactory(it.get(), null, 0, Component.m_237113_("")).isPresent })
        // The renderer map's keys must be exactly the two anchor block entity types, so no other
        // block entity type gets a renderer.
        assertEquals(setOf(ContentRegistry.BLOCK_ENTITY_ANCHOR_BASIC.get(), ContentRegistry.BLOCK_ENTITY_ANCHOR_ADVANCED.get()),
            BlockEntityRenderers.f_173589_.keys)
    }
}
