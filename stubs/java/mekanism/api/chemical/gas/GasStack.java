// Stand-in for Mekanism's GasStack (mekanism.api.chemical.gas): only what Arc Machinery calls.
package mekanism.api.chemical.gas;

import net.minecraft.resources.ResourceLocation;

public class GasStack {
    private static final Gas EMPTY_GAS = new Gas(new ResourceLocation("mekanism", "empty"));
    public static final GasStack EMPTY = new GasStack(EMPTY_GAS, 0);

    private final Gas type;
    private long amount;

    public GasStack(Gas gas, long amount) {
        this.type = gas == null ? EMPTY_GAS : gas;
        this.amount = amount;
    }

    public Gas getType() {
        return isEmpty() ? EMPTY_GAS : type;
    }

    public long getAmount() {
        return isEmpty() ? 0 : amount;
    }

    public void setAmount(long amount) {
        if (this == EMPTY) {
            throw new IllegalStateException("Can't modify the empty stack.");
        }
        this.amount = amount;
    }

    public boolean isEmpty() {
        return this == EMPTY || type.equals(EMPTY_GAS) || amount <= 0;
    }

    public GasStack copy() {
        return isEmpty() ? EMPTY : new GasStack(type, amount);
    }

    public boolean isTypeEqual(GasStack other) {
        return getType().equals(other.getType());
    }

    public void grow(long amount) {
        setAmount(this.amount + amount);
    }

    public void shrink(long amount) {
        setAmount(this.amount - amount);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GasStack other && isTypeEqual(other);
    }

    @Override
    public int hashCode() {
        return getType().hashCode();
    }

    @Override
    public String toString() {
        return "[" + getType() + ", " + getAmount() + "]";
    }
}
