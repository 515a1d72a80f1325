// Stand-in for Minecraft 1.20.1's Component: literal or translatable text, resolved through the en_us language files.
package net.minecraft.network.chat;

public interface Component extends com.mojang.brigadier.Message {
    String getString();

    Style m_7383_();

    MutableComponent m_6881_();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }

    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }

    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }
}
