// Stand-in for Jade's Identifiers (snownee.jade.api): only what Arc Machinery uses.
package snownee.jade.api;

import net.minecraft.resources.ResourceLocation;

public final class Identifiers {
    public static final ResourceLocation UNIVERSAL_ITEM_STORAGE = new ResourceLocation("minecraft", "item_storage");
    public static final ResourceLocation UNIVERSAL_FLUID_STORAGE = new ResourceLocation("minecraft", "fluid_storage");
    public static final ResourceLocation UNIVERSAL_ENERGY_STORAGE = new ResourceLocation("minecraft", "energy_storage");

    private Identifiers() {
    }
}
