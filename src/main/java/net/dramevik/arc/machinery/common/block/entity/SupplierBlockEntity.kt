/*
 * Bridges automation to a distant block: each of the four handlers looks up the peer supplier
 * stored in peerGlobalPos. It then forwards every call to the matching capability of the block
 * behind that peer. Nothing is cached, so each handler call repeats the lookup through peerTarget
 * and follows the peer or its neighbour as soon as they change. When any lookup step fails, reads
 * report zero or empty, inserts hand the whole input back and extracts return nothing. Owner and
 * peer are saved to and loaded from the tag.
 */
package net.dramevik.arc.machinery.common.block.entity

import java.util.UUID
import mekanism.api.Action
import mekanism.api.chemical.gas.GasStack
import mekanism.api.chemical.gas.IGasHandler
import mekanism.common.capabilities.Capabilities
import net.dramevik.arc.core.common.util.getGlobalPos
import net.dramevik.arc.core.common.util.putGlobalPos
import net.dramevik.arc.machinery.common.ContentRegistry
import net.dramevik.arc.machinery.common.NBTConstants
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.core.GlobalPos
import net.minecraft.nbt.CompoundTag
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.HorizontalDirectionalBlock
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.common.capabilities.Capability
import net.minecraftforge.common.capabilities.ForgeCapabilities
import net.minecraftforge.common.util.LazyOptional
import net.minecraftforge.energy.IEnergyStorage
import net.minecraftforge.fluids.FluidStack
import net.minecraftforge.fluids.capability.IFluidHandler
import net.minecraftforge.items.IItemHandler

/**
 *
 * Offers the item, fluid, energy and gas handlers of the block behind its peer (in the peer's dimension).
 * Unpaired, or with nothing there, its handlers hold and accept nothing.
 *
 */
class SupplierBlockEntity(pos: BlockPos, state: BlockState) : MachineBlockEntity(ContentRegistry.BLOCK_ENTITY_SUPPLIER.get(), pos, state) {
    /**
     * Profile id recorded by setOwner; within this class it is only saved and loaded, never
     * checked.
     */
    private var owner: UUID? = null
    /**
     * Position and dimension of the paired supplier, null while unpaired. SupplierKitItemDelegate
     * sets it on both suppliers of a pair.
     */
    var peerGlobalPos: GlobalPos? = null

    fun setOwner(player: Player) {
        owner = player.m_36316_().id
    }

    /**
     * Each step returns null on failure: no peer set, no level or no level for the peer's
     * dimension, or no SupplierBlockEntity at the peer position, for example after it was broken.
     */
    private fun <T> peerTarget(capability: Capability<T>): T? {
        val peer = peerGlobalPos ?: return null
        val level = f_58857_?.m_7654_()?.m_129880_(peer.m_122640_()) ?: return null
        val supplier = level.m_7702_(peer.m_122646_()) as? SupplierBlockEntity ?: return null
        // Steps one block from the peer, opposite to its horizontal facing. A peer facing north
        // therefore forwards to the block on its south side. The capability is requested with no
        // side.
        val behind = peer.m_122646_().m_121945_(supplier.m_58900_().m_61143_(HorizontalDirectionalBlock.f_54117_).m_122424_())
        return level.m_7702_(behind)?.getCapability(capability)?.orElse(null)
    }

    /**
     * The target getter runs peerTarget on every access, so each method call does a full lookup.
     * Two calls in a row, such as getSlots then getStackInSlot, can reach different blocks if the
     * peer changes in between.
     */
    val itemHandlerDelegate: IItemHandler = object : IItemHandler {
        private val target get() = peerTarget(ForgeCapabilities.ITEM_HANDLER)
        override fun getSlots(): Int = target?.slots ?: 0
        override fun getStackInSlot(slot: Int): ItemStack = target?.getStackInSlot(slot) ?: ItemStack.f_41583_
        // With no target the whole stack comes back as the remainder, which callers read as
        // nothing accepted.
        override fun insertItem(slot: Int, stack: ItemStack, simulate: Boolean): ItemStack = target?.insertItem(slot, stack, simulate) ?: stack
        override fun extractItem(slot: Int, amount: Int, simulate: Boolean): ItemStack = target?.extractItem(slot, amount, simulate) ?: ItemStack.f_41583_
        override fun getSlotLimit(slot: Int): Int = target?.getSlotLimit(slot) ?: 0
        override fun isItemValid(slot: Int, stack: ItemStack): Boolean = target?.isItemValid(slot, stack) ?: false
    }

    val fluidHandlerDelegate: IFluidHandler = object : IFluidHandler {
        private val target get() = peerTarget(ForgeCapabilities.FLUID_HANDLER)
        override fun getTanks(): Int = target?.tanks ?: 0
        override fun getFluidInTank(tank: Int): FluidStack = target?.getFluidInTank(tank) ?: FluidStack.EMPTY
        override fun getTankCapacity(tank: Int): Int = target?.getTankCapacity(tank) ?: 0
        override fun isFluidValid(tank: Int, stack: FluidStack): Boolean = target?.isFluidValid(tank, stack) ?: false
        // Zero filled means the offered fluid stays with the caller.
        override fun fill(resource: FluidStack, action: IFluidHandler.FluidAction): Int = target?.fill(resource, action) ?: 0
        override fun drain(resource: FluidStack, action: IFluidHandler.FluidAction): FluidStack = target?.drain(resource, action) ?: FluidStack.EMPTY
        override fun drain(maxDrain: Int, action: IFluidHandler.FluidAction): FluidStack = target?.drain(maxDrain, action) ?: FluidStack.EMPTY
    }

    val energyHandlerDelegate: IEnergyStorage = object : IEnergyStorage {
        private val target get() = peerTarget(ForgeCapabilities.ENERGY)
        override fun receiveEnergy(maxReceive: Int, simulate: Boolean): Int = target?.receiveEnergy(maxReceive, simulate) ?: 0
        override fun extractEnergy(maxExtract: Int, simulate: Boolean): Int = target?.extractEnergy(maxExtract, simulate) ?: 0
        override fun getEnergyStored(): Int = target?.energyStored ?: 0
        override fun getMaxEnergyStored(): Int = target?.maxEnergyStored ?: 0
        override fun canExtract(): Boolean = target?.canExtract() ?: false
        override fun canReceive(): Boolean = target?.canReceive() ?: false
    }

    val gasHandlerDelegate: IGasHandler = object : IGasHandler {
        private val target get() = peerTarget(Capabilities.GAS_HANDLER)
        override fun getTanks(): Int = target?.tanks ?: 0
        override fun getChemicalInTank(tank: Int): GasStack = target?.getChemicalInTank(tank) ?: GasStack.EMPTY
        // Without a target the write is dropped without any signal.
        override fun setChemicalInTank(tank: Int, stack: GasStack) { target?.setChemicalInTank(tank, stack) }
        override fun getTankCapacity(tank: Int): Long = target?.getTankCapacity(tank) ?: 0
        override fun isValid(tank: Int, stack: GasStack): Boolean = target?.isValid(tank, stack) ?: false
        // With no target the whole gas stack is returned, so the sender keeps it all.
        override fun insertChemical(tank: Int, stack: GasStack, action: Action): GasStack = target?.insertChemical(tank, stack, action) ?: stack
        override fun extractChemical(tank: Int, amount: Long, action: Action): GasStack = target?.extractChemical(tank, amount, action) ?: GasStack.EMPTY
    }

    /**
     * Each optional wraps a closure object given this entity, with the result cast to the handler
     * type. LazyOptional resolves it on first use.
     */
    private val lazyItemHandlerDelegate = LazyOptional.of { SupplierBlockEntityLazyItemHandlerDelegateClosure(this).get() as IItemHandler }
    private val lazyFluidHandlerDelegate = LazyOptional.of { SupplierBlockEntityLazyFluidHandlerDelegateClosure(this).get() as IFluidHandler }
    private val lazyEnergyHandlerDelegate = LazyOptional.of { SupplierBlockEntityLazyEnergyHandlerDelegateClosure(this).get() as IEnergyStorage }
    private val lazyGasHandlerDelegate = LazyOptional.of { SupplierBlockEntityLazyGasHandlerDelegateClosure(this).get() as IGasHandler }

    /**
     * The side is ignored, so every face exposes the same delegates. Any other capability goes to
     * MachineBlockEntity.
     */
    override fun <T> getCapability(cap: Capability<T>, side: Direction?): LazyOptional<T> = when (cap) {
        ForgeCapabilities.ITEM_HANDLER -> lazyItemHandlerDelegate.cast()
        ForgeCapabilities.FLUID_HANDLER -> lazyFluidHandlerDelegate.cast()
        ForgeCapabilities.ENERGY -> lazyEnergyHandlerDelegate.cast()
        Capabilities.GAS_HANDLER -> lazyGasHandlerDelegate.cast()
        else -> super.getCapability(cap, side)
    }

    /**
     * Invalidating after the parent lets holders of these optionals drop them.
     */
    override fun invalidateCaps() {
        super.invalidateCaps()
        listOf(lazyItemHandlerDelegate, lazyFluidHandlerDelegate, lazyEnergyHandlerDelegate, lazyGasHandlerDelegate).forEach { it.invalidate() }
    }

    /**
     * Owner and peer are written only when set, so an unpaired supplier saves no peer entry.
     */
    override fun m_183515_(tag: CompoundTag) {
        super.m_183515_(tag)
        owner?.let { tag.m_128362_(NBTConstants.OWNER, it) }
        peerGlobalPos?.let { tag.putGlobalPos(NBTConstants.PEER, it) }
    }

    override fun m_142466_(tag: CompoundTag) {
        super.m_142466_(tag)
        // Loading overwrites both fields and clears the owner when the tag has no OWNER entry. A
        // reload therefore replaces the state rather than merging with it.
        owner = if (tag.m_128403_(NBTConstants.OWNER)) tag.m_128342_(NBTConstants.OWNER) else null
        peerGlobalPos = tag.getGlobalPos(NBTConstants.PEER)
    }
}
