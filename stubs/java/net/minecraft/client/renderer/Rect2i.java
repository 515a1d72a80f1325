// Stand-in for Minecraft 1.20.1's Rect2i.
package net.minecraft.client.renderer;

public class Rect2i {
    private final int x, y, width, height;

    public Rect2i(int x, int y, int width, int height) { this.x = x; this.y = y; this.width = width; this.height = height; }

    public boolean m_110087_(int px, int py) { return px >= x && px <= x + width && py >= y && py <= y + height; }
}
