// Stand-in for Minecraft 1.20.1's BlockEntityRenderDispatcher: finds (and makes once) the renderer of a block entity.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderDispatcher {
    private final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityRenderer<E> m_112265_(E blockEntity) {
        BlockEntityRendererProvider<?> provider = BlockEntityRenderers.f_173589_.get(blockEntity.m_58903_());
        if (provider == null) return null;
        return (BlockEntityRenderer<E>) renderers.computeIfAbsent(blockEntity.m_58903_(), t -> provider.m_173570_(new BlockEntityRendererProvider.Context()));
    }

    public <E extends BlockEntity> void m_112267_(E blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource) {
        BlockEntityRenderer<E> renderer = m_112265_(blockEntity);
        // Light is fixed at full brightness and overlay at 0, unlike Minecraft, which reads the
        // light at the block's position.
        if (renderer != null) renderer.m_6922_(blockEntity, partialTick, poseStack, bufferSource, 0xF000F0, 0);
    }
}
