/*
 * Tests the chunk anchors and the nuller on a TestGame server with one player, connecting a client
 * only where a test needs client-side state. The anchor tests check the forced chunk set, the
 * working area, the screen button that toggles drawing that area, and the tooltips. The nuller
 * tests check that each capability accepts and voids its input, that its menu destroys stacks, and
 * that the capabilities are invalidated when it is broken. The chunks, nullerCap and render
 * helpers turn ranges, capabilities and the client renderer into values the assertions can
 * compare.
 */
package net.dramevik.arc.machinery

import com.mojang.blaze3d.vertex.PoseStack
import mekanism.api.Action
import mekanism.api.chemical.gas.Gas
import mekanism.api.chemical.gas.GasStack
import mekanism.common.capabilities.Capabilities
import net.dramevik.arc.core.client.component.Button
import net.dramevik.arc.machinery.client.menu.AnchorContainerScreen
import net.dramevik.arc.machinery.client.menu.NullerContainerScreen
import net.dramevik.arc.machinery.common.ContentRegistry
import net.dramevik.arc.machinery.common.block.entity.AnchorBlockEntity
import net.dramevik.arc.machinery.common.menu.AnchorContainerMenu
import net.dramevik.arc.machinery.common.menu.NullerContainerMenu
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.MultiBufferSource.BufferSource.Vertex
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.inventory.ClickType
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.level.ChunkPos
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.material.Fluids
import net.minecraft.world.phys.AABB
import net.minecraftforge.common.capabilities.Capability
import net.minecraftforge.common.capabilities.ForgeCapabilities
import net.minecraftforge.fluids.FluidStack
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class AnchorNullerTest {
    /**
     * JUnit creates a new instance for each test method by default, so each test gets a fresh game
     * and player.
     */
    private val game = TestGame()
    private val player = game.player("Alex")

    /**
     * Builds the cross product of the two ranges. For example, 5..7 with -4..-2 gives nine chunk
     * positions, matching what the advanced anchor forces.
     */
    private fun chunks(x: IntRange, z: IntRange) = x.flatMap { cx -> z.map { cz -> ChunkPos.m_45589_(cx, cz) } }.toSet()

    /**
     * Fails when the position has no block entity (the !!) or when the capability is absent (the
     * IllegalStateException).
     */
    private fun <T> nullerCap(pos: BlockPos, cap: Capability<T>): T = game.level.m_7702_(pos)!!.getCapability(cap).orElseThrow { IllegalStateException() }

    /** Renders the client's block entity at the position through its renderer; the vertices drawn. */
    private fun render(mc: Minecraft, pos: BlockPos): List<Vertex> {
        val buffers = mc.m_91269_().m_110104_()
        // Records how many vertices were drawn before, so only this block entity's vertices are
        // returned.
        val before = buffers.drawn().size
        mc.m_167982_().m_112267_(mc.f_91073_.m_7702_(pos)!!, 0f, PoseStack(), buffers)
        // The batch is ended here so the renderer's vertices are actually drawn before they are
        // read.
        buffers.m_109911_()
        return buffers.drawn().drop(before)
    }

    @Test
    fun `placing a basic anchor on the server forces its own chunk`() {
        game.place(player, ContentRegistry.BLOCK_ANCHOR_BASIC.get(), BlockPos(40, 64, -20))
        // 40 / 16 gives chunk x 2, and -20 rounds down to chunk z -2.
        assertEquals(setOf(ChunkPos.m_45589_(2, -2)), game.level.m_8902_())
    }

    @Test
    fun `a basic anchor forces its chunk, an advanced one 3x3, until broken, on the server only, over a working area one chunk wider`() {
        val mc = game.connect(player)
        val basic = BlockPos(5, 70, 5)
        val advanced = BlockPos(100, 10, -40)
        game.place(player, ContentRegistry.BLOCK_ANCHOR_BASIC.get(), basic)
        game.place(player, ContentRegistry.BLOCK_ANCHOR_ADVANCED.get(), advanced)
        assertInstanceOf(AnchorBlockEntity.Advanced::class.java, mc.f_91073_.m_7702_(advanced))
        // The basic anchor at (5, 5) is in chunk (0, 0). The advanced anchor at (100, -40) is in
        // chunk (6, -3), so its 3x3 area spans x 5..7 and z -4..-2.
        assertEquals(chunks(0..0, 0..0) + chunks(5..7, -4..-2), game.level.m_8902_())

        // Chunk (0, 0) spans 0..16 on x and z, and widening it by one chunk gives -16..32. The
        // height covers -64 to 320.
        assertEquals(AABB(-16.0, -64.0, -16.0, 32.0, 320.0, 32.0), (game.level.m_7702_(basic) as AnchorBlockEntity).workingArea)
        // Chunks 5..7 span x 80..128, widened to 64..144. Chunks -4..-2 span z -64..-16, widened
        // to -80..0.
        assertEquals(AABB(64.0, -64.0, -80.0, 144.0, 320.0, 0.0), (game.level.m_7702_(advanced) as AnchorBlockEntity).workingArea)

        // Breaking one anchor releases only its own chunks; the other anchor's nine stay forced.
        game.level.m_7471_(basic, false)
        assertEquals(chunks(5..7, -4..-2), game.level.m_8902_())
        game.level.m_7471_(advanced, false)
        assertEquals(emptySet<Long>(), game.level.m_8902_())
        // The removal also reached the client level, which now has no block entity there.
        assertEquals(null, mc.f_91073_.m_7702_(advanced))
    }

    @Test
    fun `the anchor screen's button toggles its label and the drawing of the working area`() {
        val mc = game.connect(player)
        val pos = BlockPos(100, 10, -40)
        game.place(player, ContentRegistry.BLOCK_ANCHOR_ADVANCED.get(), pos)
        game.use(player, pos)
        assertInstanceOf(AnchorContainerMenu::class.java, mc.f_91074_.f_36096_)
        val screen = assertInstanceOf(AnchorContainerScreen::class.java, mc.f_91080_)
        val button = screen.m_6702_().filterIsInstance<Button>().single()
        assertEquals("Show Working Area", button.m_6035_().string)
        assertEquals(emptyList<Any>(), render(mc, pos))

        // Clicks one pixel inside the button's top-left corner.
        screen.m_6375_(button.m_252754_() + 1.0, button.m_252907_() + 1.0, 0)
        assertEquals("Hide Working Area", button.m_6035_().string)
        val box = render(mc, pos)
        assertEquals(16, box.size)
        // The vertices are relative to the block at (100, 10, -40). The x bounds 64 and 144 become
        // -36 and 44.
        assertEquals(listOf(-36f, 44f), listOf(box.minOf { it.x }, box.maxOf { it.x }))
        // The y bounds -64 and 320 become -74 and 310.
        assertEquals(listOf(-74f, 310f), listOf(box.minOf { it.y }, box.maxOf { it.y }))
        // The z bounds -80 and 0 become -40 and 40.
        assertEquals(listOf(-40f, 40f), listOf(box.minOf { it.z }, box.maxOf { it.z }))

        screen.m_6375_(button.m_252754_() + 1.0, button.m_252907_() + 1.0, 0)
        assertEquals("Show Working Area", button.m_6035_().string)
        assertEquals(emptyList<Any>(), render(mc, pos))
    }

    @Test
    fun `each anchor's tooltip gives its description and area in chunks`() {
        // Builds the tooltip with no level, so the lines must not depend on one.
        fun tooltip(block: Block) = ItemStack(block).m_41651_(null, TooltipFlag.f_256752_).map { it.string }
        val description = "Keeps the chunks around it loaded"
        assertEquals(listOf("Basic Anchor", description, "Area: 1x1 chunks"), tooltip(ContentRegistry.BLOCK_ANCHOR_BASIC.get()))
        assertEquals(listOf("Advanced Anchor", description, "Area: 3x3 chunks"), tooltip(ContentRegistry.BLOCK_ANCHOR_ADVANCED.get()))
    }

    @Test
    fun `the nuller accepts items, fluid, energy and gas and keeps none, until it is broken`() {
        val pos = BlockPos(0, 64, 0)
        game.place(player, ContentRegistry.BLOCK_NULLER.get(), pos)
        val lazies = listOf(ForgeCapabilities.ITEM_HANDLER, ForgeCapabilities.FLUID_HANDLER, ForgeCapabilities.ENERGY, Capabilities.GAS_HANDLER)
            .map { game.level.m_7702_(pos)!!.getCapability(it) }
        val items = nullerCap(pos, ForgeCapabilities.ITEM_HANDLER)
        val fluids = nullerCap(pos, ForgeCapabilities.FLUID_HANDLER)
        val energy = nullerCap(pos, ForgeCapabilities.ENERGY)
        val gases = nullerCap(pos, Capabilities.GAS_HANDLER)
        // An empty remainder means all 64 diamonds were accepted, and the following extraction
        // shows none were kept.
        assertTrue(items.insertItem(0, ItemStack(Items.f_42415_, 64), false).m_41619_())
        assertTrue(items.extractItem(0, 64, false).m_41619_())
        // Filling reports the whole 1000 as accepted, yet draining yields nothing.
        assertEquals(1000, fluids.fill(FluidStack(Fluids.f_76193_, 1000), FluidAction.EXECUTE))
        assertTrue(fluids.drain(1000, FluidAction.EXECUTE).isEmpty)
        assertEquals(5000, energy.receiveEnergy(5000, false))
        assertEquals(0, energy.extractEnergy(5000, false))
        assertTrue(gases.insertChemical(GasStack(Gas(ResourceLocation("mekanism", "hydrogen")), 500), Action.EXECUTE).isEmpty)
        assertTrue(gases.extractChemical(500, Action.EXECUTE).isEmpty)

        game.level.m_7471_(pos, false)
        assertTrue(lazies.none { it.isPresent })
    }

    @Test
    fun `the nuller's menu destroys a stack put into its slot or shift-clicked from the inventory`() {
        val mc = game.connect(player)
        val pos = BlockPos(0, 64, 0)
        game.place(player, ContentRegistry.BLOCK_NULLER.get(), pos)
        game.use(player, pos)
        val menu = assertInstanceOf(NullerContainerMenu::class.java, mc.f_91074_.f_36096_)
        assertInstanceOf(NullerContainerScreen::class.java, mc.f_91080_)

        val diamonds = ItemStack(Items.f_42415_, 20)
        // The carried stack is set on both the client menu and the server menu, so both sides
        // agree before the click is sent.
        menu.m_142503_(diamonds.m_41777_())
        player.f_36096_.m_142503_(diamonds.m_41777_())
        // A pick-up click on menu slot 0 drops the carried diamonds into the nuller's slot, which
        // leaves both cursors and the slot empty.
        mc.f_91072_.m_171799_(menu.f_38840_, 0, 0, ClickType.PICKUP, mc.f_91074_)
        assertTrue(menu.m_142621_().m_41619_() && player.f_36096_.m_142621_().m_41619_())
        assertTrue(menu.f_38839_[0].m_7993_().m_41619_())

        // Inventory slot 0 is filled on both the server and the client player, so the shift-click
        // below starts from matching state.
        listOf(player, mc.f_91074_).forEach { it.m_150109_().m_6836_(0, diamonds.m_41777_()) }
        // Menu slot 28 follows the nuller's one slot and the 27 main inventory slots, so it shows
        // hotbar slot 0.
        mc.f_91072_.m_171799_(menu.f_38840_, 28, 0, ClickType.QUICK_MOVE, mc.f_91074_)
        // Every main inventory slot is empty on both sides, so the shift-clicked stack was
        // destroyed, not moved elsewhere.
        assertTrue(listOf(player, mc.f_91074_).all { p -> p.m_150109_().f_35974_.all { it.m_41619_() } })
        assertTrue(menu.f_38839_[0].m_7993_().m_41619_())
    }
}
