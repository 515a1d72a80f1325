// Stand-in for Minecraft 1.20.1's ChatFormatting (the colours the mod's texts use).
package net.minecraft;

public enum ChatFormatting {
    GRAY(0xAAAAAA), BLUE(0x5555FF), RED(0xFF5555), GREEN(0x55FF55), WHITE(0xFFFFFF);

    private final int color;

    ChatFormatting(int color) { this.color = color; }

    public Integer m_126665_() { return color; }
}
