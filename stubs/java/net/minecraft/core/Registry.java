// Stand-in for Minecraft 1.20.1's Registry: ids, keys and values, plus the item/block tags read from the classpath.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Registry<T> extends Iterable<T> {
    int m_7447_(T value);

    ResourceLocation m_7981_(T value);

    T m_7745_(ResourceLocation id);

    T m_7942_(int id);

    boolean m_7804_(ResourceLocation id);

    Iterable<Holder<T>> m_206058_(TagKey<T> tag);

    static <V, T extends V> T m_122965_(Registry<V> registry, ResourceLocation id, T value) {
        ((MappedRegistry<V>) registry).register(id, value);
        return value;
    }
}
