/*
 * Singleton function object that creates a SupplierBlockEntity at a given position and block
 * state, in the (BlockPos, BlockState) factory shape.
 */
package net.dramevik.arc.machinery.common

import net.dramevik.arc.machinery.common.block.entity.SupplierBlockEntity
import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.state.BlockState

internal object ContentRegistryBLOCKENTITYSUPPLIERClosure2 : (BlockPos, BlockState) -> SupplierBlockEntity {
    override fun invoke(pos: BlockPos, state: BlockState): SupplierBlockEntity {
        return SupplierBlockEntity(pos, state)
    }
}
