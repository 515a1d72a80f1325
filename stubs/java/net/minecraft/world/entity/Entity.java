// Stand-in for Minecraft 1.20.1's Entity: a level, a position and a yaw.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Setting the position here only stores it, where Minecraft also moves the bounding box.
 */
public abstract class Entity {
    private Level level;
    private Vec3 position = Vec3.f_82478_;
    private float yRot;

    protected Entity(Level level) { this.level = level; }

    public Level m_9236_() { return level; }

    public void m_6034_(double x, double y, double z) { position = new Vec3(x, y, z); }

    public Vec3 m_20182_() { return position; }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(position.f_82479_), (int) Math.floor(position.f_82480_), (int) Math.floor(position.f_82481_));
    }

    public void m_146922_(float yRot) { this.yRot = yRot; }

    public Direction m_6350_() { return Direction.m_122364_(yRot); }
}
