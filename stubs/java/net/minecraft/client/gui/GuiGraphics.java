// Stand-in for Minecraft 1.20.1's GuiGraphics: nothing is painted; every call is recorded, for tests to read.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public record Call(String kind, String text, int x, int y, int color) {}

    private final List<Call> calls = new ArrayList<>();

    public List<Call> calls() { return calls; }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        calls.add(new Call("text", text.getString(), x, y, color));
        // Ignores shadow, while Minecraft's return adds one when a shadow is drawn.
        return x + font.m_92852_(text);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) { calls.add(new Call("fill", "", x1, y1, color)); }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        calls.add(new Call("blit", texture.toString(), x, y, 0));
    }

    public void m_280480_(ItemStack stack, int x, int y) { calls.add(new Call("item", stack.toString(), x, y, 0)); }
}
