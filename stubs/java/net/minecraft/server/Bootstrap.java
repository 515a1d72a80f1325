// Stand-in for Minecraft 1.20.1's Bootstrap: registers the vanilla content the stand-in has.
package net.minecraft.server;

import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class Bootstrap {
    private static boolean done;

    public static void m_135870_() {
        if (done) return;
        done = true;
        Object[] touched = {Blocks.f_50016_, Items.f_41852_, BlockEntityType.f_58918_};
    }
}
