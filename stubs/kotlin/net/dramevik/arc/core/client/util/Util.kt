// Stand-in for Arc Core's client utilities: the client, render types, and recorded shapes and text.
package net.dramevik.arc.core.client.util

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.blaze3d.vertex.VertexConsumer
import net.dramevik.arc.core.ArcCore
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.phys.Vec3

val mc: Minecraft
    get() = Minecraft.m_91087_()

val COMPONENTS_TEXTURE: ResourceLocation = ArcCore.rl("textures/gui/components.png")

object RenderType {
    val TRANSLUCENT_QUADS = net.minecraft.client.renderer.RenderType("arc_core:translucent_quads")
    val TRANSLUCENT_QUADS_NO_DEPTH = net.minecraft.client.renderer.RenderType("arc_core:translucent_quads_no_depth")
}

fun GuiGraphics.drawString(text: Component, x: Int, y: Int, color: Int) {
    m_280614_(mc.f_91062_, text, x, y, color, false)
}

/** Moves the origin from the camera to the world's origin. */
fun PoseStack.translateRelativeToCamera() {
    val camera = mc.f_91063_.m_109153_().m_90583_()
    m_85837_(-camera.f_82479_, -camera.f_82480_, -camera.f_82481_)
}

/** A cube of the given edge length around the centre: six quads. */
fun drawBox(consumer: VertexConsumer, poseStack: PoseStack, center: Vec3, size: Double, color: Int) {
    val h = size / 2
    drawCuboid(consumer, poseStack, Vec3(center.f_82479_ - h, center.f_82480_ - h, center.f_82481_ - h),
        Vec3(center.f_82479_ + h, center.f_82480_ + h, center.f_82481_ + h), color)
}

/** A square beam of the given thickness from one point to the other: four quads along the segment. */
fun drawLine(consumer: VertexConsumer, poseStack: PoseStack, from: Vec3, to: Vec3, thickness: Double, color: Int) {
    val d = to.m_82546_(from)
    val length = Math.sqrt(d.f_82479_ * d.f_82479_ + d.f_82480_ * d.f_82480_ + d.f_82481_ * d.f_82481_)
    if (length == 0.0) return
    val dir = doubleArrayOf(d.f_82479_ / length, d.f_82480_ / length, d.f_82481_ / length)
    val helper = if (Math.abs(dir[1]) < 0.9) doubleArrayOf(0.0, 1.0, 0.0) else doubleArrayOf(1.0, 0.0, 0.0)
    val u = normalize(cross(dir, helper)).map { it * thickness / 2 }
    val v = normalize(cross(dir, u.toDoubleArray())).map { it * thickness / 2 }
    val corners = listOf(u.zip(v) { a, b -> a + b }, u.zip(v) { a, b -> -a + b }, u.zip(v) { a, b -> -a - b }, u.zip(v) { a, b -> a - b })
    for (i in 0 until 4) {
        val a = corners[i]
        val b = corners[(i + 1) % 4]
        vertex(consumer, poseStack, from, a, color)
        vertex(consumer, poseStack, to, a, color)
        vertex(consumer, poseStack, to, b, color)
        vertex(consumer, poseStack, from, b, color)
    }
}

private fun cross(a: DoubleArray, b: DoubleArray) = doubleArrayOf(a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0])

private fun normalize(a: DoubleArray): List<Double> {
    val l = Math.sqrt(a.sumOf { it * it })
    return a.map { it / l }
}

private fun vertex(consumer: VertexConsumer, poseStack: PoseStack, at: Vec3, offset: List<Double>, color: Int) {
    consumer.m_252986_(poseStack.m_85850_().m_252922_(), (at.f_82479_ + offset[0]).toFloat(), (at.f_82480_ + offset[1]).toFloat(), (at.f_82481_ + offset[2]).toFloat())
        .m_85950_((color shr 16 and 255) / 255f, (color shr 8 and 255) / 255f, (color and 255) / 255f, (color ushr 24) / 255f)
        .m_5752_()
}

private fun drawCuboid(consumer: VertexConsumer, poseStack: PoseStack, min: Vec3, max: Vec3, color: Int) {
    val x = doubleArrayOf(min.f_82479_, max.f_82479_)
    val y = doubleArrayOf(min.f_82480_, max.f_82480_)
    val z = doubleArrayOf(min.f_82481_, max.f_82481_)
    val faces = listOf(
        listOf(intArrayOf(0, 0, 0), intArrayOf(1, 0, 0), intArrayOf(1, 0, 1), intArrayOf(0, 0, 1)),
        listOf(intArrayOf(0, 1, 0), intArrayOf(0, 1, 1), intArrayOf(1, 1, 1), intArrayOf(1, 1, 0)),
        listOf(intArrayOf(0, 0, 0), intArrayOf(0, 1, 0), intArrayOf(1, 1, 0), intArrayOf(1, 0, 0)),
        listOf(intArrayOf(0, 0, 1), intArrayOf(1, 0, 1), intArrayOf(1, 1, 1), intArrayOf(0, 1, 1)),
        listOf(intArrayOf(0, 0, 0), intArrayOf(0, 0, 1), intArrayOf(0, 1, 1), intArrayOf(0, 1, 0)),
        listOf(intArrayOf(1, 0, 0), intArrayOf(1, 1, 0), intArrayOf(1, 1, 1), intArrayOf(1, 0, 1)),
    )
    for (face in faces) for (c in face) vertex(consumer, poseStack, Vec3(x[c[0]], y[c[1]], z[c[2]]), listOf(0.0, 0.0, 0.0), color)
}
