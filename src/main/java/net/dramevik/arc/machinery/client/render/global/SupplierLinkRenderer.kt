/*
 * Draws the links between paired supplier block entities while the local player holds the supplier
 * kit in either hand. init registers renderLevelStage on the Forge event bus, and it must run
 * before anything is drawn. Each frame, at the after-particles stage, nearby links are collected
 * from loaded chunks, and each pair is drawn as a box at both ends joined by a line.
 */
package net.dramevik.arc.machinery.client.render.global

import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.blaze3d.vertex.VertexConsumer
import kotlin.streams.asSequence
import net.dramevik.arc.core.client.util.RenderType
import net.dramevik.arc.core.client.util.drawBox
import net.dramevik.arc.core.client.util.drawLine
import net.dramevik.arc.core.client.util.mc
import net.dramevik.arc.core.client.util.translateRelativeToCamera
import net.dramevik.arc.core.common.util.forgeEventBus
import net.dramevik.arc.machinery.common.ContentRegistry
import net.dramevik.arc.machinery.common.block.entity.SupplierBlockEntity
import net.minecraft.core.BlockPos
import net.minecraft.util.FastColor
import net.minecraft.world.InteractionHand
import net.minecraft.world.level.ChunkPos
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3
import net.minecraftforge.client.event.RenderLevelStageEvent

object SupplierLinkRenderer {
    /**
     * Shared by drawNode and drawLink, so every node and link uses this one color.
     */
    private val COLOR = FastColor.ARGB32.m_13660_(255, 255, 255, 0)

    fun init() {
        forgeEventBus.addListener(::renderLevelStage)
    }

    private fun renderLevelStage(event: RenderLevelStageEvent) {
        // The event fires once per stage each frame, so returning on every other stage keeps the
        // links to one draw per frame.
        if (event.stage != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return

        // The !! throws if no local player exists when this stage renders.
        val player = mc.f_91074_!!
        val level = player.m_9236_()
        val pos = player.m_20183_()

        var shouldRender = false
        // Both hands are checked, so the overlay shows with the kit in either hand; the loop stops
        // at the first match.
        for (hand in InteractionHand.values()) {
            if (player.m_21120_(hand).m_41720_() == ContentRegistry.ITEM_SUPPLIER_KIT.get()) {
                shouldRender = true
                break
            }
        }

        if (shouldRender) {
            val poseStack = event.poseStack
            val connections = buildConnections(level, pos)
            drawConnections(poseStack, connections)
        }
    }

    private fun buildConnections(level: Level, pos: BlockPos): Map<BlockPos, BlockPos> {
        // Scan the 3x3 chunk area around the given position
        val chunk = ChunkPos(pos)
        // For example, a position in chunk (4, -2) gives start (3, -3) and end (5, -1), which is
        // nine chunks.
        val start = ChunkPos(chunk.f_45578_ - 1, chunk.f_45579_ - 1)
        val end = ChunkPos(chunk.f_45578_ + 1, chunk.f_45579_ + 1)

        return ChunkPos.m_45599_(start, end).asSequence().flatMap { pos ->
            level.m_46745_(pos.m_45615_()).m_62954_().values
        }.filterIsInstance<SupplierBlockEntity>().filterNot { it.peerGlobalPos == null }.map {
            // The !! relies on the filterNot above. A peer outside the scanned chunks still yields
            // a pair through the entity that lies inside them.
            it.globalPos.m_122646_() to it.peerGlobalPos!!.m_122646_()
        }.distinctBy { listOf(it.first, it.second).sorted() }.toMap() // order-independent key: A->B and B->A count once
    }

    private fun drawConnections(poseStack: PoseStack, connections: Map<BlockPos, BlockPos>) {
        val bufferSource = mc.m_91269_().m_110104_()
        val consumer = bufferSource.m_6299_(RenderType.TRANSLUCENT_QUADS_NO_DEPTH)

        // The push here and the pop after the loop keep the camera translation from reaching later
        // drawing.
        poseStack.m_85836_()
        poseStack.translateRelativeToCamera()

        // Both end boxes are drawn for each pair, so a block that appears in two pairs gets its
        // box twice.
        for ((from, to) in connections) {
            drawNode(poseStack, from, consumer)
            drawNode(poseStack, to, consumer)
            drawLink(poseStack, consumer, from, to)
        }

        poseStack.m_85849_()
        RenderSystem.disableDepthTest()
        bufferSource.m_109911_()
    }

    private fun drawNode(poseStack: PoseStack, pos: BlockPos, consumer: VertexConsumer) {
        val center = Vec3.m_82512_(pos)
        val size = 0.2

        drawBox(consumer, poseStack, center, size, COLOR)
    }

    private fun drawLink(poseStack: PoseStack, consumer: VertexConsumer, from: BlockPos, to: BlockPos) {
        val fromCenter = Vec3.m_82512_(from)
        val toCenter = Vec3.m_82512_(to)
        // This is numerically half the node size of 0.2.
        val thickness = 0.1

        drawLine(consumer, poseStack, fromCenter, toCenter, thickness, COLOR)
    }
}
