// Stand-in for Minecraft 1.20.1's Style (only the colour).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style f_131099_ = new Style(null);
    private final TextColor color;

    private Style(TextColor color) { this.color = color; }

    public TextColor m_131135_() { return color; }

    /**
     * A non-colour format such as bold clears the colour here, unlike Minecraft, which keeps it.
     */
    public Style m_131157_(ChatFormatting formatting) { return new Style(TextColor.m_131270_(formatting)); }
}
