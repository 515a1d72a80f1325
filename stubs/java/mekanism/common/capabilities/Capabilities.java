// Stand-in for Mekanism's Capabilities (mekanism.common.capabilities): only what Arc Machinery uses.
package mekanism.common.capabilities;

import mekanism.api.chemical.gas.IGasHandler;
import net.minecraftforge.common.capabilities.Capability;

public final class Capabilities {
    public static final Capability<IGasHandler> GAS_HANDLER = new Capability<>("mekanism:gas_handler");

    private Capabilities() {
    }
}
