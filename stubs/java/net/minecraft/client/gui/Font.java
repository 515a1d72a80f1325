// Stand-in for Minecraft 1.20.1's Font: six pixels a character.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    /**
     * Every character counts six pixels, unlike Minecraft, which sums each glyph's own width.
     */
    public int m_92895_(String text) { return text.length() * 6; }

    public int m_92852_(Component text) { return m_92895_(text.getString()); }
}
