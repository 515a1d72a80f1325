// Stand-in for Minecraft 1.20.1's BuiltInRegistries; f_257047_ (the root) finds a registry by its key.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
    public static final MappedRegistry<Registry<?>> f_257047_ = new MappedRegistry<>(ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation("root")), "root");
    public static final DefaultedRegistry<Block> f_256975_ = root(Registries.f_256747_, "blocks");
    public static final DefaultedRegistry<Item> f_257033_ = root(Registries.f_256913_, "items");
    public static final DefaultedRegistry<BlockEntityType<?>> f_257049_ = root(Registries.f_256922_, "block_entity_types");
    public static final DefaultedRegistry<MenuType<?>> f_256818_ = root(Registries.f_256798_, "menus");
    public static final DefaultedRegistry<CreativeModeTab> f_279662_ = root(Registries.f_279569_, "creative_mode_tabs");

    /**
     * Registries made here have no default value and are never frozen, so registering stays open,
     * unlike Minecraft, which freezes them after bootstrap.
     */
    private static <T> DefaultedRegistry<T> root(ResourceKey<Registry<T>> key, String tagFolder) {
        MappedRegistry<T> registry = new MappedRegistry<>(key, tagFolder);
        f_257047_.register(key.m_135782_(), registry);
        return registry;
    }
}
