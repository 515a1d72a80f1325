// Stand-in for Forge's ForgeChunkManager: forced chunks are recorded on the level.
package net.minecraftforge.common.world;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;

public class ForgeChunkManager {
    public static boolean forceChunk(ServerLevel level, String modId, BlockPos owner, int chunkX, int chunkZ, boolean add, boolean ticking) {
        long chunk = ChunkPos.m_45589_(chunkX, chunkZ);
        return add ? level.m_8902_().add(chunk) : level.m_8902_().remove(chunk);
    }
}
