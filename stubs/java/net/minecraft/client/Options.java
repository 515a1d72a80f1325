// Stand-in for Minecraft 1.20.1's Options (the inventory key).
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92092_ = new KeyMapping("key.inventory", 69, "key.categories.inventory");
}
