// Stand-in for Minecraft 1.20.1's LevelChunk: a view of the block entities of one chunk of a level.
package net.minecraft.world.level.chunk;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LevelChunk {
    private final Level level;
    private final ChunkPos pos;

    public LevelChunk(Level level, ChunkPos pos) { this.level = level; this.pos = pos; }

    public Map<BlockPos, BlockEntity> m_62954_() { return level.blockEntitiesIn(pos); }
}
