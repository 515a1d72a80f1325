/*
 * Exercises the supplier block. Two suppliers paired with a supplier kit forward item, fluid,
 * energy and gas capability calls to whatever block sits north of the peer, including across
 * dimensions. Each test gets a fresh TestGame, places suppliers through player clicks, and pairs
 * them by using one kit on the first supplier, then the second. It then calls the first supplier's
 * handlers directly and reads the contents of the block behind the peer. Other tests cover the
 * kit's pairing state and chat messages, a supplier with no link or no target, saving and loading
 * the link, and drawing links on the client while a kit is held.
 */
package net.dramevik.arc.machinery

import com.mojang.blaze3d.vertex.PoseStack
import mekanism.api.Action
import mekanism.api.chemical.gas.Gas
import mekanism.api.chemical.gas.GasStack
import mekanism.common.capabilities.Capabilities
import mekanism.common.capabilities.chemical.BasicGasHandler
import net.dramevik.arc.machinery.common.ContentRegistry
import net.dramevik.arc.machinery.common.NBTConstants
import net.dramevik.arc.machinery.common.block.entity.SupplierBlockEntity
import net.dramevik.arc.machinery.common.item.SupplierKitItem
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.core.GlobalPos
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.item.context.UseOnContext
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.material.Fluids
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.Vec3
import net.minecraftforge.client.event.RenderLevelStageEvent
import net.minecraftforge.common.MinecraftForge
import net.minecraftforge.common.capabilities.Capability
import net.minecraftforge.common.capabilities.ForgeCapabilities
import net.minecraftforge.common.util.LazyOptional
import net.minecraftforge.energy.EnergyStorage
import net.minecraftforge.fluids.FluidStack
import net.minecraftforge.fluids.capability.IFluidHandler.FluidAction
import net.minecraftforge.fluids.capability.templates.FluidTank
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** A block offering a fluid tank, an energy store and a gas tank, as other mods' machines do. */
private class Tanks(pos: BlockPos) : BlockEntity(BlockEntityType.f_58918_, pos, Blocks.f_50087_.m_49966_()) {
    /**
     * Each capacity of 1000 is above every amount the tests move (at most 500), so no transfer
     * here is capped by the target.
     */
    val fluid = FluidTank(1000)
    val energy = EnergyStorage(1000)
    val gas = BasicGasHandler(1000)

    /**
     * Answers fluid, energy and gas requests with the same handler for any side; any other
     * capability, items included, gets an empty optional.
     */
    override fun <T> getCapability(cap: Capability<T>, side: Direction?): LazyOptional<T> = when (cap) {
        ForgeCapabilities.FLUID_HANDLER -> LazyOptional.of { fluid }.cast()
        ForgeCapabilities.ENERGY -> LazyOptional.of { energy }.cast()
        Capabilities.GAS_HANDLER -> LazyOptional.of { gas }.cast()
        else -> LazyOptional.empty()
    }
}

class SupplierTest {
    /**
     * JUnit creates a new instance per test, so each test boots its own game and level.
     */
    private val game = TestGame()
    private val alex = game.player("Alex")
    /**
     * a and b lie four blocks apart along x at the same height.
     */
    private val a = BlockPos(0, 64, 0)
    private val b = BlockPos(4, 64, 0)
    /**
     * behindB is one block north of b, where a supplier placed by a north-facing player has its
     * back.
     */
    private val behindB = b.m_121945_(Direction.NORTH)

    private fun kit() = ItemStack(ContentRegistry.ITEM_SUPPLIER_KIT.get())

    /**
     * Puts the stack in the main hand and returns that same stack, so later checks read the kit's
     * state from the object the player actually used.
     */
    private fun Player.hold(stack: ItemStack) = stack.also { m_21008_(InteractionHand.MAIN_HAND, it) }

    /** Places a supplier facing the player, who looks north: the block behind it is north of it. */
    private fun supplier(pos: BlockPos, player: ServerPlayer = alex): SupplierBlockEntity {
        // TestGame.place turns the player north before the click, which is what puts the block
        // behind the supplier to its north.
        game.place(player, ContentRegistry.BLOCK_SUPPLIER.get(), pos)
        return player.m_9236_().m_7702_(pos) as SupplierBlockEntity
    }

    /**
     * One kit stack is used for both clicks and handed to the second player after the first click,
     * so the position the first click stored on the stack reaches the second; with two players in
     * different levels this pairs across dimensions.
     */
    private fun pair(first: BlockPos, second: BlockPos, player: ServerPlayer = alex, secondPlayer: ServerPlayer = player) {
        val kit = player.hold(kit())
        game.use(player, first)
        secondPlayer.hold(kit)
        game.use(secondPlayer, second)
    }

    /**
     * The player's received chat messages as plain strings, in the order the checks below expect
     * them.
     */
    private fun messages(player: Player) = player.receivedMessages().map { it.string }

    @Test
    fun `paired suppliers move items into the chest behind the peer and back`() {
        val supplierA = supplier(a)
        supplier(b)
        // A chest north of b is the target for everything handed to the supplier at a.
        game.place(alex, Items.f_42009_, behindB)
        pair(a, b)

        // Calls go to a's own handler, which forwards them to the chest behind b: the five
        // inserted items land in slot 0 there, and extracting 3 leaves 5 - 3 = 2.
        val items = supplierA.getCapability(ForgeCapabilities.ITEM_HANDLER).orElse(null)
        // An empty remainder means all five items were accepted.
        assertTrue(items.insertItem(0, ItemStack(Items.f_42415_, 5), false).m_41619_())
        val chest = game.level.m_7702_(behindB)!!.getCapability(ForgeCapabilities.ITEM_HANDLER).orElse(null)
        assertEquals(5, chest.getStackInSlot(0).m_41613_())
        val back = items.extractItem(0, 3, false)
        assertEquals(Items.f_42415_ to 3, back.m_41720_() to back.m_41613_())
        assertEquals(2, chest.getStackInSlot(0).m_41613_())
    }

    @Test
    fun `the kit stores the first supplier, links it to the second, and ignores other blocks and the client`() {
        // A connected client is needed for the client-side click at the end; the earlier clicks go
        // through the server.
        val mc = game.connect(alex)
        val supplierA = supplier(a)
        val supplierB = supplier(b)
        game.place(alex, Items.f_42009_, behindB)

        val kit = alex.hold(kit())
        // The first click on a supplier records its position together with the overworld dimension
        // on the kit and sends one message.
        assertEquals(InteractionResult.SUCCESS, game.use(alex, a))
        assertTrue(SupplierKitItem.isPairing(kit))
        assertEquals(GlobalPos.m_122643_(Level.f_46428_, a), SupplierKitItem.getPairingPos(kit))
        assertEquals(listOf("Pairing started"), messages(alex))

        // Clicking a block that is not a supplier, then the same supplier again, changes neither
        // the stored position nor the messages.
        game.use(alex, behindB)
        game.use(alex, a)
        assertEquals(GlobalPos.m_122643_(Level.f_46428_, a), SupplierKitItem.getPairingPos(kit))
        assertEquals(listOf("Pairing started"), messages(alex))

        // Clicking a second supplier links both ends to each other, clears the kit's pairing state
        // and sends the second message.
        game.use(alex, b)
        assertEquals(supplierB.globalPos, supplierA.peerGlobalPos)
        assertEquals(supplierA.globalPos, supplierB.peerGlobalPos)
        assertFalse(SupplierKitItem.isPairing(kit))
        assertEquals(listOf("Pairing started", "Pairing finished"), messages(alex))

        // On the client player the kit returns PASS and leaves the new stack without pairing state
        // or messages, so only the server side acts.
        val client = mc.f_91074_
        val clientKit = client.hold(kit())
        val clicked = clientKit.onItemUseFirst(UseOnContext(client, InteractionHand.MAIN_HAND,
            BlockHitResult(Vec3.m_82512_(a), Direction.UP, a, false)))
        assertEquals(InteractionResult.PASS, clicked)
        assertFalse(SupplierKitItem.isPairing(clientKit))
        assertTrue(client.receivedMessages().isEmpty())
    }

    @Test
    fun `fluid, energy and gas go through the supplier to the block behind its peer in another dimension`() {
        // Steve has Alex's profile but stands in the nether level, so b is placed at the same
        // coordinates in another dimension, and the Tanks entity is added behind it there.
        val nether = game.server.m_129880_(Level.f_46429_)
        val steve = ServerPlayer(game.server, nether, alex.m_36316_())
        val supplierA = supplier(a)
        supplier(b, steve)
        val tanks = Tanks(behindB).also { nether.m_151523_(it) }
        // Alex clicks a in the overworld, then Steve clicks b in the nether with the same kit.
        pair(a, b, alex, steve)

        val fluid = supplierA.getCapability(ForgeCapabilities.FLUID_HANDLER).orElse(null)
        // Filling 300 and draining 100 leaves 300 - 100 = 200 in the tank behind b; energy works
        // out the same way, 400 - 150 = 250.
        assertEquals(300, fluid.fill(FluidStack(Fluids.f_76193_, 300), FluidAction.EXECUTE))
        assertEquals(100, fluid.drain(100, FluidAction.EXECUTE).amount)
        assertEquals(Fluids.f_76193_ to 200, tanks.fluid.fluid.fluid to tanks.fluid.fluidAmount)

        val energy = supplierA.getCapability(ForgeCapabilities.ENERGY).orElse(null)
        assertEquals(400, energy.receiveEnergy(400, false))
        assertEquals(150, energy.extractEnergy(150, false))
        assertEquals(250, tanks.energy.energyStored)

        val gas = supplierA.getCapability(Capabilities.GAS_HANDLER).orElse(null)
        val hydrogen = Gas(ResourceLocation("mekanism", "hydrogen"))
        // insertChemical returns the part not accepted, so an empty stack means all 500 went in;
        // extracting 200 then leaves 300.
        assertTrue(gas.insertChemical(0, GasStack(hydrogen, 500), Action.EXECUTE).isEmpty)
        assertEquals(200, gas.extractChemical(0, 200, Action.EXECUTE).amount)
        assertEquals(GasStack(hydrogen, 300).toString(), tanks.gas.getChemicalInTank(0).toString())
    }

    @Test
    fun `unpaired, or with nothing behind the peer, a supplier holds and accepts nothing`() {
        val supplierA = supplier(a)
        // Checks that every capability reports no storage: zero item slots, each insert handed
        // back whole (3 items, 500 gas), and zero fluid and energy accepted.
        fun assertEmpty() {
            val items = supplierA.getCapability(ForgeCapabilities.ITEM_HANDLER).orElse(null)
            assertEquals(0, items.slots)
            assertEquals(3, items.insertItem(0, ItemStack(Items.f_42415_, 3), false).m_41613_())
            assertEquals(0, supplierA.getCapability(ForgeCapabilities.FLUID_HANDLER).orElse(null)
                .fill(FluidStack(Fluids.f_76193_, 300), FluidAction.EXECUTE))
            assertEquals(0, supplierA.getCapability(ForgeCapabilities.ENERGY).orElse(null).receiveEnergy(400, false))
            val gas = GasStack(Gas(ResourceLocation("mekanism", "hydrogen")), 500)
            assertEquals(500, supplierA.getCapability(Capabilities.GAS_HANDLER).orElse(null)
                .insertChemical(0, gas, Action.EXECUTE).amount)
        }
        // Runs first with a unpaired, then again after pairing with b, which has nothing north of
        // it.
        assertEmpty()
        supplier(b)
        pair(a, b)
        assertEmpty()
    }

    @Test
    fun `an owned, paired supplier keeps its peer through save and load`() {
        val supplierA = supplier(a)
        supplier(b)
        game.place(alex, Items.f_42009_, behindB)
        pair(a, b)

        // The saved tag must carry Alex's UUID under OWNER, since Alex placed the supplier.
        val saved = supplierA.m_187482_()
        assertEquals(alex.m_36316_().id, saved.m_128342_(NBTConstants.OWNER))
        // A new entity of the supplier type is loaded from the tag and added to the level; its
        // item handler then reaches the chest behind b and takes both items.
        val loaded = ContentRegistry.BLOCK_ENTITY_SUPPLIER.get().m_155264_(a, supplierA.m_58900_())
        loaded.m_142466_(saved)
        game.level.m_151523_(loaded)
        assertEquals(GlobalPos.m_122643_(Level.f_46428_, b), loaded.peerGlobalPos)
        assertTrue(loaded.getCapability(ForgeCapabilities.ITEM_HANDLER).orElse(null)
            .insertItem(0, ItemStack(Items.f_42616_, 2), false).m_41619_())
    }

    @Test
    fun `holding a kit draws each link from within 3x3 chunks once, a box at each end and a line between`() {
        // A client is connected so its player can hold the kit and its buffer source can record
        // vertices.
        val mc = game.connect(alex)
        val (c, d) = BlockPos(20, 64, 0) to BlockPos(40, 64, 0)
        val (far, far2) = BlockPos(100, 64, 0) to BlockPos(101, 64, 0)
        // far and far2 are paired like the others but are expected in none of the drawn boxes
        // below.
        for (pos in listOf(a, b, c, d, far, far2)) supplier(pos)
        pair(a, b)
        pair(c, d)
        pair(far, far2)
        // drawn collects the vertices sent to the client's buffer source; render clears it and
        // posts one render-stage event.
        val drawn = mc.m_91269_().m_110104_().drawn()
        fun render(stage: RenderLevelStageEvent.Stage = RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            drawn.clear()
            MinecraftForge.EVENT_BUS.post(RenderLevelStageEvent(stage, PoseStack()))
        }

        // The kit is held in the off hand, so the main hand does not have to hold it.
        mc.f_91074_.m_21008_(InteractionHand.OFF_HAND, kit())
        render()
        // Each link drawn gives 24 vertices per box, two boxes, and 16 for the line, 64 in all;
        // two links give 128, so each link counts once even though both its ends are in range.
        assertEquals(2 * (24 + 24 + 16), drawn.size)
        val pairs = drawn.chunked(64)
        // The first 48 of each 64 vertices are the two boxes. Averaging a box's 24 x and z values
        // and scaling by 10 gives its centre in tenths; for example, the box at a averages x 0.5,
        // z 0.5 and becomes 5 to 5, and b's becomes 45 to 5.
        val boxCentres = pairs.flatMap { it.take(48).chunked(24) }.map { box -> Math.round(box.sumOf { it.x.toDouble() } / 24 * 10) to Math.round(box.sumOf { it.z.toDouble() } / 24 * 10) }
        assertEquals(setOf(5L to 5L, 45L to 5L, 205L to 5L, 405L to 5L), boxCentres.toSet())
        // The last 16 vertices form the line, whose x values are only its ends' block centres: 0.5
        // and 4.5 for a to b, and 20.5 and 40.5 for c to d.
        assertEquals(setOf(setOf(0.5f, 4.5f), setOf(20.5f, 40.5f)), pairs.map { pair -> pair.drop(48).map { it.x }.toSet() }.toSet())

        // Nothing is drawn at another stage, or once the off hand is emptied.
        render(RenderLevelStageEvent.Stage.AFTER_SKY)
        assertTrue(drawn.isEmpty())
        mc.f_91074_.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_)
        render()
        assertTrue(drawn.isEmpty())
    }
}
