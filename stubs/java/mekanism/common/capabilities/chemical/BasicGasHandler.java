// Stand-in for a Mekanism gas tank (mekanism.common.capabilities.chemical): one plain tank of a given capacity, for the host and tests.
package mekanism.common.capabilities.chemical;

import mekanism.api.Action;
import mekanism.api.chemical.gas.GasStack;
import mekanism.api.chemical.gas.IGasHandler;

public class BasicGasHandler implements IGasHandler {
    private final long capacity;
    private GasStack stored = GasStack.EMPTY;

    public BasicGasHandler(long capacity) {
        this.capacity = capacity;
    }

    @Override
    public int getTanks() {
        return 1;
    }

    @Override
    public GasStack getChemicalInTank(int tank) {
        return tank == 0 ? stored : GasStack.EMPTY;
    }

    @Override
    public void setChemicalInTank(int tank, GasStack stack) {
        if (tank == 0) {
            stored = stack.isEmpty() ? GasStack.EMPTY : stack.copy();
        }
    }

    @Override
    public long getTankCapacity(int tank) {
        return tank == 0 ? capacity : 0;
    }

    @Override
    public boolean isValid(int tank, GasStack stack) {
        return tank == 0;
    }

    @Override
    public GasStack insertChemical(int tank, GasStack stack, Action action) {
        if (stack.isEmpty() || !isValid(tank, stack) || (!stored.isEmpty() && !stored.isTypeEqual(stack))) {
            return stack;
        }
        long accepted = Math.min(stack.getAmount(), capacity - stored.getAmount());
        if (accepted <= 0) {
            return stack;
        }
        if (action.execute()) {
            if (stored.isEmpty()) {
                stored = new GasStack(stack.getType(), accepted);
            } else {
                stored.grow(accepted);
            }
        }
        return accepted == stack.getAmount() ? GasStack.EMPTY : new GasStack(stack.getType(), stack.getAmount() - accepted);
    }

    @Override
    public GasStack extractChemical(int tank, long amount, Action action) {
        if (tank != 0 || stored.isEmpty() || amount <= 0) {
            return GasStack.EMPTY;
        }
        long extracted = Math.min(amount, stored.getAmount());
        GasStack result = new GasStack(stored.getType(), extracted);
        if (action.execute()) {
            stored.shrink(extracted);
            if (stored.isEmpty()) {
                stored = GasStack.EMPTY;
            }
        }
        return result;
    }
}
