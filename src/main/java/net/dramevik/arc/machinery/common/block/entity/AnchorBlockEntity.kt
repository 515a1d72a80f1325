/*
 * Keeps a machine block's chunk tickets and render bounds tied to a square of chunks around its
 * position, sized by a fixed radius. Each subclass supplies the radius. onLoad derives workingArea
 * from it and has AnchorBlockEntityDelegate load tickets, and blockRemoved has the delegate unload
 * them.
 */
package net.dramevik.arc.machinery.common.block.entity

import net.dramevik.arc.machinery.common.ContentRegistry
import net.dramevik.arc.machinery.common.menu.AnchorContainerMenu
import net.dramevik.arc.machinery.server.block.AnchorBlockEntityDelegate
import net.minecraft.core.BlockPos
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.level.ChunkPos
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.AABB

/**
 * The constructor is private, so only the nested Basic and Advanced classes can extend it, each
 * with a fixed radius.
 */
abstract class AnchorBlockEntity private constructor(
    type: BlockEntityType<out AnchorBlockEntity>,
    pos: BlockPos,
    state: BlockState,
    val radius: Int
) : MachineBlockEntity(type, pos, state) {
    /**
     * Holds only a box at the block position until onLoad replaces it with the computed area.
     */
    var workingArea: AABB = AABB(m_58899_())

    //Whether or not this anchor's working area should be rendered.
    var renderWorkingArea: Boolean = false

    override fun getRenderBoundingBox(): AABB {
        // Render bounds cover the whole working area rather than just the block.
        return workingArea
    }

    // Spans the chunks within the radius plus one extra chunk on each side, over the full build height
    private fun calculateWorkingArea(): AABB {
        val chunk = ChunkPos(m_58899_())
        // For example, radius 0 spans from one chunk below to one chunk above on each axis, a 3 by
        // 3 square, and radius 1 gives 5 by 5.
        val minChunk = ChunkPos(chunk.f_45578_ - radius - 1, chunk.f_45579_ - radius - 1)
        val maxChunk = ChunkPos(chunk.f_45578_ + radius + 1, chunk.f_45579_ + radius + 1)
        val minPos = BlockPos(minChunk.m_45604_(), f_58857_!!.m_141937_(), minChunk.m_45605_())
        val maxPos = BlockPos(maxChunk.m_45608_() + 1, f_58857_!!.m_151558_(), maxChunk.m_45609_() + 1)
        return AABB(minPos, maxPos)
    }

    override fun onLoad() {
        super.onLoad()
        // Computed here rather than in the initializer because the calculation dereferences
        // f_58857_ with !!, which throws while it is null.
        workingArea = calculateWorkingArea()
        // Same f_46443_ guard as in blockRemoved, so tickets are unloaded on exactly the side that
        // loaded them.
        if(!f_58857_!!.f_46443_) {
            AnchorBlockEntityDelegate.loadTickets(this)
        }
    }

    override fun blockRemoved() {
        super.blockRemoved()
        if(!f_58857_!!.f_46443_) {
            AnchorBlockEntityDelegate.unloadTickets(this)
        }
    }

    override fun m_7208_(id: Int, inventory: Inventory, player: Player): AbstractContainerMenu {
        // Hands this entity to the menu, so the menu works on this anchor's own state.
        return AnchorContainerMenu(id, this, inventory)
    }

    class Basic(pos: BlockPos, state: BlockState) : AnchorBlockEntity(
        ContentRegistry.BLOCK_ENTITY_ANCHOR_BASIC.get(), pos, state,
        RADIUS
    ) {
        companion object {
            const val RADIUS: Int = 0
        }
    }

    class Advanced(pos: BlockPos, state: BlockState) : AnchorBlockEntity(
        ContentRegistry.BLOCK_ENTITY_ANCHOR_ADVANCED.get(),
        pos,
        state,
        RADIUS
    ) {
        companion object {
            const val RADIUS: Int = 1
        }
    }
}
