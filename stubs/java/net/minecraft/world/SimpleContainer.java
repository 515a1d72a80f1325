// Stand-in for Minecraft 1.20.1's SimpleContainer (only the empty one Forge's item-handler slots stand on).
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    public static final SimpleContainer EMPTY = new SimpleContainer();

    @Override public int m_6643_() { return 0; }

    @Override public ItemStack m_8020_(int slot) { return ItemStack.f_41583_; }

    @Override public void m_6836_(int slot, ItemStack stack) {}
}
