// Stand-in for Mekanism's Gas (mekanism.api.chemical.gas): a plain gas named by its registry id.
package mekanism.api.chemical.gas;

import net.minecraft.resources.ResourceLocation;

public class Gas {
    private final ResourceLocation id;

    public Gas(ResourceLocation id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Gas other && id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
