// Stand-in for Minecraft 1.20.1's ServerLevel: records forced chunks, and keeps the connected client's level of the same dimension in step.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Set<Long> forcedChunks = new LinkedHashSet<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override public MinecraftServer m_7654_() { return server; }

    public Set<Long> m_8902_() { return forcedChunks; }

    @Override public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        boolean changed = super.m_7731_(pos, state, flags);
        Level client = clientLevel();
        if (changed && client != null) {
            client.m_7731_(pos, state, flags);
            sync(client, pos);
        }
        return changed;
    }

    @Override public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        Level client = clientLevel();
        if (client != null) sync(client, pos);
    }

    private void sync(Level client, BlockPos pos) {
        BlockEntity here = m_7702_(pos), there = client.m_7702_(pos);
        // Passes the update tag to handleUpdateTag, unlike Forge, where a block update reaches the
        // client through getUpdatePacket and onDataPacket.
        if (here != null && there != null) there.handleUpdateTag(here.m_5995_());
    }

    private Level clientLevel() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.m_91092_() != server || mc.f_91073_ == null || !mc.f_91073_.m_46472_().equals(m_46472_())) return null;
        return mc.f_91073_;
    }
}
