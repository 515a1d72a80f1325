/*
 * Singleton function object that creates an AnchorBlockEntity.Advanced at a given position and
 * block state, in the (BlockPos, BlockState) factory shape.
 */
package net.dramevik.arc.machinery.common

import net.dramevik.arc.machinery.common.block.entity.AnchorBlockEntity
import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.state.BlockState

internal object ContentRegistryBLOCKENTITYANCHORADVANCEDClosure2 : (BlockPos, BlockState) -> AnchorBlockEntity.Advanced {
    override fun invoke(pos: BlockPos, state: BlockState): AnchorBlockEntity.Advanced {
        return AnchorBlockEntity.Advanced(pos, state)
    }
}
