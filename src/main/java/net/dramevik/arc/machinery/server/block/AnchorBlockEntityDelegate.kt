/*
 * Adds or removes Forge chunk-forcing tickets for a square of chunks around an anchor block
 * entity. The tickets are keyed to the anchor's position, so unloadTickets releases what
 * loadTickets added.
 */
package net.dramevik.arc.machinery.server.block

import net.dramevik.arc.machinery.ArcMachinery
import net.dramevik.arc.machinery.common.block.entity.AnchorBlockEntity
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.level.ChunkPos
import net.minecraftforge.common.world.ForgeChunkManager

/**
 *
 * Forces (and releases) the chunks within an anchor's radius around its own chunk.
 *
 */
object AnchorBlockEntityDelegate {
    fun loadTickets(blockEntity: AnchorBlockEntity) = forceChunks(blockEntity, true)

    fun unloadTickets(blockEntity: AnchorBlockEntity) = forceChunks(blockEntity, false)

    private fun forceChunks(blockEntity: AnchorBlockEntity, add: Boolean) {
        // The cast to ServerLevel means this may only be called with a block entity sitting in a
        // server level.
        val level = blockEntity.m_58904_() as ServerLevel
        val pos = blockEntity.m_58899_()
        val chunk = ChunkPos(pos)
        // Covers (2 * radius + 1)² chunks: radius 1 in chunk (3, -2) spans x 2..4 and z -3..-1, 9
        // chunks. The radius must be the same at unload as at load for the same set to be
        // released.
        for (x in chunk.f_45578_ - blockEntity.radius..chunk.f_45578_ + blockEntity.radius) {
            for (z in chunk.f_45579_ - blockEntity.radius..chunk.f_45579_ + blockEntity.radius) {
                // The final true asks Forge for ticking tickets. MOD_ID must be non-null here.
                ForgeChunkManager.forceChunk(level, ArcMachinery.MOD_ID!!, pos, x, z, add, true)
            }
        }
    }
}
