/*
 * Singleton function object that creates a NullerBlockEntity at a given position and block state,
 * in the (BlockPos, BlockState) factory shape.
 */
package net.dramevik.arc.machinery.common

import net.dramevik.arc.machinery.common.block.entity.NullerBlockEntity
import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.state.BlockState

internal object ContentRegistryBLOCKENTITYNULLERClosure2 : (BlockPos, BlockState) -> NullerBlockEntity {
    override fun invoke(pos: BlockPos, state: BlockState): NullerBlockEntity {
        return NullerBlockEntity(pos, state)
    }
}
