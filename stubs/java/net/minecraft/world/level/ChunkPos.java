// Stand-in for Minecraft 1.20.1's ChunkPos.
package net.minecraft.world.level;

import java.util.stream.Stream;
import net.minecraft.core.BlockPos;

public class ChunkPos {
    public final int f_45578_;
    public final int f_45579_;

    public ChunkPos(int x, int z) { f_45578_ = x; f_45579_ = z; }

    public ChunkPos(BlockPos pos) { this(pos.m_123341_() >> 4, pos.m_123343_() >> 4); }

    public long m_45588_() { return m_45589_(f_45578_, f_45579_); }

    public static long m_45589_(int x, int z) { return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32; }

    public int m_45604_() { return f_45578_ << 4; }

    public int m_45605_() { return f_45579_ << 4; }

    public int m_45608_() { return (f_45578_ << 4) + 15; }

    public int m_45609_() { return (f_45579_ << 4) + 15; }

    public BlockPos m_45615_() { return new BlockPos(m_45604_(), 0, m_45605_()); }

    public static Stream<ChunkPos> m_45599_(ChunkPos from, ChunkPos to) {
        int minX = Math.min(from.f_45578_, to.f_45578_), maxX = Math.max(from.f_45578_, to.f_45578_);
        int minZ = Math.min(from.f_45579_, to.f_45579_), maxZ = Math.max(from.f_45579_, to.f_45579_);
        Stream.Builder<ChunkPos> out = Stream.builder();
        for (int x = minX; x <= maxX; x++) for (int z = minZ; z <= maxZ; z++) out.add(new ChunkPos(x, z));
        return out.build();
    }

    @Override public boolean equals(Object o) { return o instanceof ChunkPos c && c.f_45578_ == f_45578_ && c.f_45579_ == f_45579_; }

    /**
     * The real ChunkPos mixes x and z with its own formula; Long.hashCode of the packed value
     * gives other hash values.
     */
    @Override public int hashCode() { return Long.hashCode(m_45588_()); }

    @Override public String toString() { return "[" + f_45578_ + ", " + f_45579_ + "]"; }
}
