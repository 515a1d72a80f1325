// Stand-in for Minecraft 1.20.1's Camera: at the client player's position.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    /**
     * Gives the player's feet position, unlike Minecraft's camera, which sits at eye height.
     */
    public Vec3 m_90583_() {
        Minecraft mc = Minecraft.m_91087_();
        return mc == null || mc.f_91074_ == null ? Vec3.f_82478_ : mc.f_91074_.m_20182_();
    }
}
