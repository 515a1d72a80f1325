// Stand-in for Arc Core's BlockEntity: its global position, client updates, removal hook and menu title.
package net.dramevik.arc.core.common.block

import net.minecraft.core.BlockPos
import net.minecraft.core.GlobalPos
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.Component
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockState

abstract class BlockEntity(type: BlockEntityType<*>, pos: BlockPos, state: BlockState) :
    net.minecraft.world.level.block.entity.BlockEntity(type, pos, state) {

    val globalPos: GlobalPos
        get() = GlobalPos.m_122643_(f_58857_!!.m_46472_(), m_58899_())

    /** Marks the block entity changed and sends its state to the clients. */
    fun queueUpdate() {
        m_6596_()
        f_58857_?.m_7260_(m_58899_(), m_58900_(), m_58900_(), 3)
    }

    /** Called when its block is removed. */
    open fun blockRemoved() {}

    override fun m_5995_(): CompoundTag = m_187482_()

    /** The title of its menu: the block's name. */
    fun m_5446_(): Component = m_58900_().m_60734_().m_49954_()
}
