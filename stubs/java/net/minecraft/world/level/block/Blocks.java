// Stand-in for Minecraft 1.20.1's Blocks: the few vanilla blocks the mod and its tests use.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block f_50016_ = register("air", new Block(BlockBehaviour.Properties.m_284310_()));
    public static final Block f_50075_ = register("iron_block", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(5.0f, 6.0f)));
    public static final Block f_50493_ = register("dirt", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0.5f, 0.5f)));
    public static final Block f_50087_ = register("chest", new ChestBlock(BlockBehaviour.Properties.m_284310_().m_60913_(2.5f, 2.5f)));
    /** The 16 wools, white first, in vanilla's colour order. */
    public static final List<Block> WOOLS = new ArrayList<>();
    public static final Block f_50041_ = wool("white");
    public static final Block f_50042_ = wool("orange");
    public static final Block f_50096_ = wool("magenta");
    public static final Block f_50097_ = wool("light_blue");
    public static final Block f_50098_ = wool("yellow");
    public static final Block f_50099_ = wool("lime");
    public static final Block f_50100_ = wool("pink");
    public static final Block f_50101_ = wool("gray");
    public static final Block f_50102_ = wool("light_gray");
    public static final Block f_50103_ = wool("cyan");
    public static final Block f_50104_ = wool("purple");
    public static final Block f_50105_ = wool("blue");
    public static final Block f_50106_ = wool("brown");
    public static final Block f_50107_ = wool("green");
    public static final Block f_50108_ = wool("red");
    public static final Block f_50109_ = wool("black");

    private static Block wool(String colour) {
        Block block = register(colour + "_wool", new Block(BlockBehaviour.Properties.m_284310_().m_60913_(0.8f, 0.8f)));
        WOOLS.add(block);
        return block;
    }

    private static Block register(String name, Block block) {
        return Registry.m_122965_(BuiltInRegistries.f_256975_, new ResourceLocation(name), block);
    }
}
