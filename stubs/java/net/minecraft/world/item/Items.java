// Stand-in for Minecraft 1.20.1's Items: the few vanilla items the mod and its tests use.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Registers only these items and the wool blocks' items, not Minecraft's full list.
 */
public final class Items {
    public static final Item f_41852_ = block(Blocks.f_50016_);
    public static final Item f_42329_ = block(Blocks.f_50493_);
    public static final Item f_42009_ = block(Blocks.f_50087_);
    public static final Item f_42415_ = item("diamond");
    public static final Item f_42616_ = item("emerald");

    static {
        for (Block wool : Blocks.WOOLS) block(wool);
    }

    private static Item item(String name) {
        return Registry.m_122965_(BuiltInRegistries.f_257033_, new ResourceLocation(name), new Item(new Item.Properties()));
    }

    private static Item block(Block block) {
        return Registry.m_122965_(BuiltInRegistries.f_257033_, BuiltInRegistries.f_256975_.m_7981_(block), new BlockItem(block, new Item.Properties()));
    }
}
