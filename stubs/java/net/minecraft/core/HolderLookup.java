// Stand-in for Minecraft 1.20.1's HolderLookup: data generation hands a Provider to tag providers.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
