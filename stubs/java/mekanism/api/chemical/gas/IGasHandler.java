// Stand-in for Mekanism's IGasHandler (mekanism.api.chemical.gas): only what Arc Machinery implements and calls.
package mekanism.api.chemical.gas;

import mekanism.api.Action;

public interface IGasHandler {
    int getTanks();

    GasStack getChemicalInTank(int tank);

    void setChemicalInTank(int tank, GasStack stack);

    long getTankCapacity(int tank);

    boolean isValid(int tank, GasStack stack);

    GasStack insertChemical(int tank, GasStack stack, Action action);

    GasStack extractChemical(int tank, long amount, Action action);

    default GasStack insertChemical(GasStack stack, Action action) {
        GasStack remainder = stack;
        for (int tank = 0; tank < getTanks() && !remainder.isEmpty(); tank++) {
            remainder = insertChemical(tank, remainder, action);
        }
        return remainder.isEmpty() ? GasStack.EMPTY : remainder;
    }

    default GasStack extractChemical(long amount, Action action) {
        for (int tank = 0; tank < getTanks(); tank++) {
            if (!getChemicalInTank(tank).isEmpty()) {
                return extractChemical(tank, amount, action);
            }
        }
        return GasStack.EMPTY;
    }
}
