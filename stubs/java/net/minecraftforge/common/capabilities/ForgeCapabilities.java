// Stand-in for Forge's ForgeCapabilities.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.items.IItemHandler;

public final class ForgeCapabilities {
    public static final Capability<IItemHandler> ITEM_HANDLER = new Capability<>("forge:item_handler");
    public static final Capability<IFluidHandler> FLUID_HANDLER = new Capability<>("forge:fluid_handler");
    public static final Capability<IEnergyStorage> ENERGY = new Capability<>("forge:energy");
}
