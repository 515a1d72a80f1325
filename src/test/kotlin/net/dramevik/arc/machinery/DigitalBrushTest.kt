/*
 * Tests the Digital Brush from the screen down to the item's saved data, using a Session that
 * builds a game and a player holding the brush. The Session connects a client and opens the brush
 * menu as the server does. Its getters re-read the current menu and screen, and its type, paint,
 * shiftIn and click helpers act through the client as a player would. The tests cover painting,
 * the slot rules and shift-clicks, the search box and its persistence, the rejection of bad paint
 * packets, saving the slot's contents with the brush, and the JEI category.
 */
package net.dramevik.arc.machinery

import mezz.jei.api.recipe.RecipeIngredientRole
import mezz.jei.library.load.PluginLoader
import net.dramevik.arc.core.client.component.Button
import net.dramevik.arc.core.client.component.Grid
import net.dramevik.arc.core.client.component.Input
import net.dramevik.arc.core.client.screen.ContainerScreen
import net.dramevik.arc.machinery.client.compat.jei.JeiPlugin
import net.dramevik.arc.machinery.client.compat.jei.wrapper.DigitalBrushWrapper
import net.dramevik.arc.machinery.client.menu.DigitalBrushContainerScreen
import net.dramevik.arc.machinery.common.ContentRegistry
import net.dramevik.arc.machinery.common.menu.DigitalBrushMenu
import net.dramevik.arc.machinery.common.network.NetworkHandler
import net.dramevik.arc.machinery.common.network.packet.DigitalBrushPaintPacket
import net.minecraft.client.Minecraft
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.nbt.CompoundTag
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.inventory.ClickType
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraftforge.common.capabilities.ForgeCapabilities
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

private val WOOLS = listOf("white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray", "light_gray", "cyan",
    "purple", "blue", "brown", "green", "red", "black").map { wool(it) }

private fun wool(colour: String): Item = BuiltInRegistries.f_257033_.m_7745_(ResourceLocation("minecraft:${colour}_wool"))

/** What the brush's capability holds in its one slot. */
private fun contents(brush: ItemStack): ItemStack = brush.getCapability(ForgeCapabilities.ITEM_HANDLER).resolve().get().getStackInSlot(0)

/**
 * Each Session builds its own TestGame, so the main-hand and off-hand sessions in one test are
 * separate games.
 */
private class Session(hand: InteractionHand = InteractionHand.MAIN_HAND) {
    val game = TestGame()
    val player: ServerPlayer = game.player("Painter")
    val mc: Minecraft = game.connect(player)
    val brush = ItemStack(ContentRegistry.ITEM_DIGITAL_BRUSH.get())

    init {
        player.m_150109_().f_35977_ = 4
        player.m_21008_(hand, brush)
        open(hand)
    }

    /** Right-clicks the brush in the air, as the server handles it. */
    fun open(hand: InteractionHand = InteractionHand.MAIN_HAND) {
        player.f_8941_.m_6261_(player, player.m_9236_(), player.m_21120_(hand), hand)
    }

    // These getters read the player's current menu and screen on each access, so they follow a
    // reopened menu.
    val menu get() = player.f_36096_ as DigitalBrushMenu
    val screen get() = mc.f_91080_ as DigitalBrushContainerScreen
    val search get() = screen.m_6702_().filterIsInstance<Input>().single()
    val grid get() = screen.m_6702_().filterIsInstance<Grid<*>>().single()
    val listed get() = screen.m_6702_().filterIsInstance<Button>().mapNotNull { it.tooltip() }
    val painted: ItemStack get() = menu.m_38853_(0).m_7993_()

    fun type(text: String) {
        // The box is cleared, focused and then fed one character at a time, the way typed keys
        // reach it.
        search.m_94144_("")
        search.m_93692_(true)
        text.forEach { search.m_5534_(it, 0) }
    }

    fun paint(item: Item) {
        // Buttons are found by the item in their tooltip; single() fails unless the item is listed
        // exactly once under the current query.
        val button = screen.m_6702_().filterIsInstance<Button>().single { it.tooltip() == item }
        screen.m_6375_(button.m_252754_() + 1.0, button.m_252907_() + 1.0, 0)
    }

    /** Puts the stack in the player's inventory slot, then shift-clicks the menu slot showing it. */
    fun shiftIn(stack: ItemStack, inventorySlot: Int = 9) {
        player.m_150109_().m_6836_(inventorySlot, stack)
        // Menu slot 0 is the brush's slot, so inventory slot 9 shows as menu slot 1 and slot 10 as
        // menu slot 2.
        click(inventorySlot - 8, ClickType.QUICK_MOVE)
    }

    // Clicks go through the client's game mode with the client player, so they reach the server's
    // menu like real clicks.
    fun click(slot: Int, type: ClickType = ClickType.PICKUP) = mc.f_91072_.m_171799_(menu.f_38840_, slot, 0, type, mc.f_91074_)
}

class DigitalBrushTest {
    @Test
    fun `clicking a wool on the brush screen paints the wool in the brush's slot, count kept`() {
        val s = Session()
        // An empty query lists every brushable item, so the red wool button exists to be clicked.
        s.type("")
        s.shiftIn(ItemStack(wool("white"), 5))
        s.paint(wool("red"))
        val held = contents(s.brush)
        assertEquals(listOf(wool("red"), 5), listOf(held.m_41720_(), held.m_41613_()))
    }

    @Test
    fun `the slot takes only brushable items, shift-clicks both ways and guards the brush's own slot`() {
        val s = Session()
        val inventory = s.player.m_150109_()
        // A non-brushable stack is refused, so it stays in inventory slot 9 and the brush's slot
        // stays empty.
        s.shiftIn(ItemStack(Items.f_42329_, 3), 9)
        assertEquals(Items.f_42329_, inventory.m_8020_(9).m_41720_())
        assertTrue(s.painted.m_41619_())
        s.shiftIn(ItemStack(wool("blue"), 7), 10)
        assertTrue(inventory.m_8020_(10).m_41619_())
        assertEquals(7, s.painted.m_41613_())
        // Shift-clicking the brush's slot sends the 7 blue wool back into the inventory.
        s.click(0, ClickType.QUICK_MOVE)
        assertTrue(s.painted.m_41619_())
        assertEquals(7, inventory.f_35974_.single { it.m_41720_() == wool("blue") }.m_41613_())
        // The hotbar slot holding the brush (menu slot 28 + 4) can be neither taken nor shift-clicked.
        s.click(32)
        s.click(32, ClickType.QUICK_MOVE)
        assertTrue(s.menu.m_142621_().m_41619_())
        assertTrue(inventory.m_8020_(4) === s.brush)
        // In the off hand, the brush's slot is the off-hand slot.
        val off = Session(InteractionHand.OFF_HAND)
        // 40 is the off-hand slot; the server's menu and the client's menu both name it.
        assertEquals(listOf(40, 40), listOf(off.menu.slot, (off.mc.f_91074_.f_36096_ as DigitalBrushMenu).slot))
        assertTrue(off.mc.f_91080_ is DigitalBrushContainerScreen)
    }

    @Test
    fun `the search box filters the grid by name, and the query and scroll survive a resize and a reopen`() {
        val s = Session()
        s.type("")
        // With no query, the grid lists the wools in registry order.
        assertEquals(BuiltInRegistries.f_257033_.filter { it in WOOLS }, s.listed)
        s.type("Blue")
        // "Blue" matches the names of both light blue and blue wool, in registry order.
        assertEquals(listOf(wool("light_blue"), wool("blue")), s.listed)
        s.grid.scrollbar.setScrollAmount(0.5)
        // The screen is re-initialised at 500 by 300, and the query and scroll must survive this.
        s.screen.m_6574_(s.mc, 500, 300)
        assertEquals(listOf("Blue", 0.5), listOf(s.search.m_94155_(), s.grid.scrollbar.scrollAmount))
        assertEquals(listOf(wool("light_blue"), wool("blue")), s.listed)
        // Closing and reopening the menu builds a new screen, yet the query and scroll come back.
        s.player.m_6915_()
        s.open()
        assertEquals(listOf("Blue", 0.5), listOf(s.search.m_94155_(), s.grid.scrollbar.scrollAmount))
        assertEquals(listOf(wool("light_blue"), wool("blue")), s.listed)
        // The query is cleared at the end, because the assertions above show that it outlives the
        // screen.
        s.type("")
    }

    @Test
    fun `paint packets for another container or a non-brushable item change nothing`() {
        val s = Session()
        s.shiftIn(ItemStack(wool("white"), 2))
        // A container id one past the open menu's id is ignored.
        NetworkHandler.sendToServer(DigitalBrushPaintPacket(s.menu.f_38840_ + 1, wool("red")))
        // Diamonds are not brushable, so this packet is ignored too, and the 2 white wool stay
        // unchanged.
        NetworkHandler.sendToServer(DigitalBrushPaintPacket(s.menu.f_38840_, Items.f_42415_))
        assertEquals(listOf(wool("white"), 2), listOf(s.painted.m_41720_(), s.painted.m_41613_()))
    }

    @Test
    fun `what is in the slot stays with the brush when the menu is closed and opened again`() {
        val s = Session()
        s.shiftIn(ItemStack(wool("lime"), 9))
        s.player.m_6915_()
        s.open()
        // The brush is saved to a CompoundTag and loaded back, so the contents must be kept in the
        // stack's saved data and not only in the live capability.
        val saved = contents(ItemStack.m_41712_(s.brush.m_41739_(CompoundTag())))
        for (stack in listOf(s.painted, saved)) assertEquals(listOf(wool("lime"), 9), listOf(stack.m_41720_(), stack.m_41613_()))
    }

    @Test
    fun `JEI gets a Digital Brush category, a recipe per brushable item, the brush as catalyst and the ghost handler`() {
        TestGame()
        val jei = PluginLoader().apply { load(JeiPlugin()) }
        @Suppress("UNCHECKED_CAST")
        val category = jei.categories.single() as mezz.jei.api.recipe.category.IRecipeCategory<DigitalBrushWrapper>
        assertEquals("Digital Brush", category.title.getString())
        val recipes = jei.getRecipes(category.recipeType)
        assertEquals(WOOLS, recipes.map { it.item })
        for (recipe in recipes) {
            // Maps each slot role to its items: each recipe takes any wool as input and gives its
            // own item as output.
            val slots = jei.layout(category, recipe).associate { it.role to it.stacks.map(ItemStack::m_41720_) }
            assertEquals(mapOf(RecipeIngredientRole.INPUT to WOOLS, RecipeIngredientRole.OUTPUT to listOf(recipe.item)), slots)
        }
        assertEquals(listOf(ContentRegistry.ITEM_DIGITAL_BRUSH.get()), jei.getCatalysts(category.recipeType).map { it.m_41720_() })
        // The ghost handler is registered under the ContainerScreen base class, not under the
        // brush's screen class.
        assertTrue(jei.ghostIngredientHandlers.containsKey(ContainerScreen::class.java))
    }
}
