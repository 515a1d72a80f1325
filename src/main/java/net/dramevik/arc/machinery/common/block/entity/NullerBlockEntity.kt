/*
 * Discards whatever is sent in. Its item, fluid, energy and gas handlers report any insert as
 * fully taken, yet they never store it, always read empty and hand nothing back when drained. The
 * simulate and action flags are ignored, so a simulated insert answers exactly like a real one.
 * getCapability hands out the same four LazyOptionals on every side, and invalidateCaps
 * invalidates all four together. Opening the block gives a NullerContainerMenu.
 */
package net.dramevik.arc.machinery.common.block.entity

import mekanism.api.Action
import mekanism.api.chemical.gas.GasStack
import mekanism.api.chemical.gas.IGasHandler
import mekanism.common.capabilities.Capabilities
import net.dramevik.arc.machinery.common.ContentRegistry
import net.dramevik.arc.machinery.common.menu.NullerContainerMenu
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.state.BlockState
import net.minecraftforge.common.capabilities.Capability
import net.minecraftforge.common.capabilities.ForgeCapabilities
import net.minecraftforge.common.util.LazyOptional
import net.minecraftforge.energy.IEnergyStorage
import net.minecraftforge.fluids.FluidStack
import net.minecraftforge.fluids.capability.IFluidHandler
import net.minecraftforge.items.IItemHandler
import net.minecraftforge.items.IItemHandlerModifiable

/**
 *
 * Accepts every item, fluid, energy and gas offered to it, and keeps nothing.
 *
 */
class NullerBlockEntity(pos: BlockPos, state: BlockState) : MachineBlockEntity(ContentRegistry.BLOCK_ENTITY_NULLER.get(), pos, state) {

    /**
     * Callers read an empty stack returned from insertItem as everything accepted, so an offered
     * stack of 64 vanishes. The single slot always shows empty and allows any item.
     */
    val itemHandler: IItemHandler = object : IItemHandlerModifiable {
        override fun getSlots(): Int = 1
        override fun getStackInSlot(slot: Int): ItemStack = ItemStack.f_41583_
        override fun setStackInSlot(slot: Int, stack: ItemStack) {}
        override fun insertItem(slot: Int, stack: ItemStack, simulate: Boolean): ItemStack = ItemStack.f_41583_
        override fun extractItem(slot: Int, amount: Int, simulate: Boolean): ItemStack = ItemStack.f_41583_
        override fun getSlotLimit(slot: Int): Int = 64
        override fun isItemValid(slot: Int, stack: ItemStack): Boolean = true
    }

    val fluidHandler: IFluidHandler = object : IFluidHandler {
        override fun getTanks(): Int = 1
        override fun getFluidInTank(tank: Int): FluidStack = FluidStack.EMPTY
        override fun getTankCapacity(tank: Int): Int = Int.MAX_VALUE
        override fun isFluidValid(tank: Int, stack: FluidStack): Boolean = true
        // Returning the full amount counts as all filled: a 1000 mB offer reports 1000 and the
        // caller removes it, while the tank still reads empty.
        override fun fill(resource: FluidStack, action: IFluidHandler.FluidAction): Int = resource.amount
        override fun drain(resource: FluidStack, action: IFluidHandler.FluidAction): FluidStack = FluidStack.EMPTY
        override fun drain(maxDrain: Int, action: IFluidHandler.FluidAction): FluidStack = FluidStack.EMPTY
    }

    val energyHandler: IEnergyStorage = object : IEnergyStorage {
        // Every offered unit is reported as received. canExtract being false and extraction
        // returning 0 mean nothing can be pulled back out.
        override fun receiveEnergy(maxReceive: Int, simulate: Boolean): Int = maxReceive
        override fun extractEnergy(maxExtract: Int, simulate: Boolean): Int = 0
        override fun getEnergyStored(): Int = 0
        override fun getMaxEnergyStored(): Int = Int.MAX_VALUE
        override fun canExtract(): Boolean = false
        override fun canReceive(): Boolean = true
    }

    val gasHandler: IGasHandler = object : IGasHandler {
        override fun getTanks(): Int = 1
        override fun getChemicalInTank(tank: Int): GasStack = GasStack.EMPTY
        override fun setChemicalInTank(tank: Int, stack: GasStack) {}
        override fun getTankCapacity(tank: Int): Long = Long.MAX_VALUE
        override fun isValid(tank: Int, stack: GasStack): Boolean = true
        // An empty remainder tells the sender that the whole gas stack was taken.
        override fun insertChemical(tank: Int, stack: GasStack, action: Action): GasStack = GasStack.EMPTY
        override fun extractChemical(tank: Int, amount: Long, action: Action): GasStack = GasStack.EMPTY
    }

    /**
     * Each optional wraps a closure object given this entity, with the result cast to the handler
     * type. LazyOptional resolves it on first use.
     */
    private val lazyItemHandler = LazyOptional.of { NullerBlockEntityLazyItemHandlerClosure(this).get() as IItemHandler }
    private val lazyFluidHandler = LazyOptional.of { NullerBlockEntityLazyFluidHandlerClosure(this).get() as IFluidHandler }
    private val lazyEnergyHandler = LazyOptional.of { NullerBlockEntityLazyEnergyHandlerClosure(this).get() as IEnergyStorage }
    private val lazyGasHandler = LazyOptional.of { NullerBlockEntityLazyGasHandlerClosure(this).get() as IGasHandler }

    /**
     * The side is ignored, so every face gets the same handlers. Any other capability falls
     * through to MachineBlockEntity.
     */
    override fun <T> getCapability(cap: Capability<T>, side: Direction?): LazyOptional<T> = when (cap) {
        ForgeCapabilities.ITEM_HANDLER -> lazyItemHandler.cast()
        ForgeCapabilities.FLUID_HANDLER -> lazyFluidHandler.cast()
        ForgeCapabilities.ENERGY -> lazyEnergyHandler.cast()
        Capabilities.GAS_HANDLER -> lazyGasHandler.cast()
        else -> super.getCapability(cap, side)
    }

    /**
     * Invalidating after the parent lets holders of these optionals drop them.
     */
    override fun invalidateCaps() {
        super.invalidateCaps()
        listOf(lazyItemHandler, lazyFluidHandler, lazyEnergyHandler, lazyGasHandler).forEach { it.invalidate() }
    }

    override fun m_7208_(containerId: Int, inventory: Inventory, player: Player): AbstractContainerMenu {
        return NullerContainerMenu(containerId, this, inventory)
    }
}
