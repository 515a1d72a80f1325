/*
 * Draws an anchor block entity's working area through the shared renderWorkingArea helper, but
 * only while that entity's renderWorkingArea flag is set.
 */
package net.dramevik.arc.machinery.client.render.block

import com.mojang.blaze3d.vertex.PoseStack

import net.dramevik.arc.machinery.client.render.renderWorkingArea
import net.dramevik.arc.machinery.common.block.entity.AnchorBlockEntity
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider

class AnchorBlockEntityRenderer(private val context: BlockEntityRendererProvider.Context)
    : BlockEntityRenderer<AnchorBlockEntity> {

    /**
     * Returns true for every anchor, whatever its state.
     */
    override fun m_5932_(blockEntity: AnchorBlockEntity): Boolean {
        return true
    }

    override fun m_6922_(
        blockEntity: AnchorBlockEntity,
        partialTick: Float,
        poseStack: PoseStack,
        bufferSource: MultiBufferSource,
        packedLight: Int,
        packedOverlay: Int
    ) {
        // The flag is read on each call, so changing it takes effect on the next call;
        // partialTick, packedLight and packedOverlay are not passed on to the helper.
        if (blockEntity.renderWorkingArea) {
            renderWorkingArea(blockEntity, poseStack, bufferSource, blockEntity.workingArea)
        }
    }
}
