// Stand-in for Mekanism's LookingAtUtils (mekanism.common.integration.lookingat): only what Arc Machinery uses.
package mekanism.common.integration.lookingat;

import net.minecraft.resources.ResourceLocation;

public final class LookingAtUtils {
    public static final ResourceLocation GAS = new ResourceLocation("mekanism", "gas");
    public static final ResourceLocation INFUSE_TYPE = new ResourceLocation("mekanism", "infuse_type");
    public static final ResourceLocation PIGMENT = new ResourceLocation("mekanism", "pigment");
    public static final ResourceLocation SLURRY = new ResourceLocation("mekanism", "slurry");

    private LookingAtUtils() {
    }
}
