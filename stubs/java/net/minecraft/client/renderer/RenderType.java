// Stand-in for Minecraft 1.20.1's RenderType: a name for a kind of geometry.
package net.minecraft.client.renderer;

public class RenderType {
    private final String name;

    public RenderType(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
