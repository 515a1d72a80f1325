// Stand-in for Forge's FluidStack.
package net.minecraftforge.fluids;

import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/**
 * Holds no NBT tag, so isFluidEqual compares fluids alone, where Forge also compares tags.
 */
public class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.f_76191_, 0);
    private final Fluid fluid;
    private int amount;

    public FluidStack(Fluid fluid, int amount) { this.fluid = fluid; this.amount = amount; }

    public FluidStack(FluidStack stack, int amount) { this(stack.fluid, amount); }

    public Fluid getFluid() { return isEmpty() ? Fluids.f_76191_ : fluid; }

    public int getAmount() { return isEmpty() ? 0 : amount; }

    public void setAmount(int amount) { this.amount = amount; }

    public void grow(int amount) { this.amount += amount; }

    public void shrink(int amount) { this.amount -= amount; }

    public boolean isEmpty() { return this == EMPTY || fluid == Fluids.f_76191_ || amount <= 0; }

    public boolean isFluidEqual(FluidStack other) { return getFluid() == other.getFluid(); }

    public FluidStack copy() { return new FluidStack(getFluid(), getAmount()); }

    @Override public String toString() { return getAmount() + " " + getFluid(); }
}
