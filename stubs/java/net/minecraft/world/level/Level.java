// Stand-in for Minecraft 1.20.1's Level: block states and block entities by position (and chunk).
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }

    public MinecraftServer m_7654_() { return null; }

    /**
     * Fixed for every dimension here; the real level takes it from its dimension type, so the
     * nether starts at 0.
     */
    public int m_141937_() { return -64; }

    public int m_151558_() { return 320; }

    @Override public BlockState m_8055_(BlockPos pos) { return states.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }

    @Override public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    /**
     * flags is ignored and height is not checked: no neighbour updates or client sync happen here.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (old.equals(state)) return false;
        if (state.m_60795_()) states.remove(pos);
        else states.put(pos, state);
        if (!old.m_60713_(state.m_60734_())) old.m_60753_(this, pos, state, false);
        BlockEntity existing = m_7702_(pos);
        if (existing != null) existing.m_155250_(state);
        else if (state.m_60734_() instanceof EntityBlock block) {
            BlockEntity created = block.m_142194_(pos, state);
            if (created != null) m_151523_(created);
        }
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }

    public boolean m_7471_(BlockPos pos, boolean moving) { return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3); }

    public void m_151523_(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.m_58899_();
        BlockEntity old = blockEntities.put(pos, blockEntity);
        if (old != null && old != blockEntity) old.m_7651_();
        blockEntity.m_142339_(this);
        blockEntity.onLoad();
    }

    public void m_46747_(BlockPos pos) {
        BlockEntity removed = blockEntities.remove(pos);
        if (removed != null) removed.m_7651_();
    }

    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    /**
     * A new LevelChunk on each call, not the loaded chunk the real level returns.
     */
    public LevelChunk m_46745_(BlockPos pos) { return new LevelChunk(this, new ChunkPos(pos)); }

    public Map<BlockPos, BlockEntity> blockEntitiesIn(ChunkPos chunk) {
        Map<BlockPos, BlockEntity> out = new LinkedHashMap<>();
        blockEntities.forEach((pos, be) -> { if (new ChunkPos(pos).equals(chunk)) out.put(pos, be); });
        return out;
    }
}
