// Stand-in for Jade's IJadeProvider (snownee.jade.api): only what Arc Machinery calls.
package snownee.jade.api;

import net.minecraft.resources.ResourceLocation;

public interface IJadeProvider {
    ResourceLocation getUid();
}
