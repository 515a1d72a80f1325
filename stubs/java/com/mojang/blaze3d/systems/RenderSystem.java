// Stand-in for Mojang's RenderSystem: nothing is rendered.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void disableDepthTest() {}
}
