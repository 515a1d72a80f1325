// Stand-in for Minecraft 1.20.1's TextColor.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class TextColor {
    private final int value;

    private TextColor(int value) { this.value = value; }

    public static TextColor m_131270_(ChatFormatting formatting) { return new TextColor(formatting.m_126665_()); }

    @Override public boolean equals(Object o) { return o instanceof TextColor t && t.value == value; }

    @Override public int hashCode() { return value; }
}
