/*
 * Draws a translucent box around given bounds for a block entity, and builds an integer table and
 * a string table when the file loads. renderWorkingArea reads ints[4] for its colour. The strings
 * table and its two decoders read ints for array size, slot indexes, key length, cipher mode and
 * start index, so ints must be filled first.
 */
package net.dramevik.arc.machinery.client.render

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.blaze3d.vertex.VertexConsumer
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlin.math.abs
import net.dramevik.arc.core.client.util.RenderType
import net.dramevik.arc.core.common.block.BlockEntity
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.core.BlockPos
import net.minecraft.world.phys.AABB
import org.joml.Matrix4f

/**
 * Emits four quads of four vertices each into the TRANSLUCENT_QUADS buffer, all in one colour.
 */
fun renderWorkingArea(blockEntity: BlockEntity, poseStack: PoseStack, bufferSource: MultiBufferSource, bounds: AABB) {
    val pos = blockEntity.m_58899_()
    // Shifting by minus the block position makes the box block-relative: block (10, 64, -3) and a
    // corner at (8, 64, -5) give (-2, 0, -2).
    val boundingBox = bounds.m_82386_(
        -pos.m_123341_().toDouble(),
        -pos.m_123342_().toDouble(),
        -pos.m_123343_().toDouble()
    )
    val matrix = poseStack.m_85850_().m_252922_()
    // ints[4] is 223 + 14 - 30 + 48 = 255, so each channel is |coordinate % 255| / 255; x = -300
    // gives -45, then 45 / 255, and abs is needed because Kotlin's % keeps the dividend's sign.
    val builder = bufferSource.m_6299_(RenderType.TRANSLUCENT_QUADS)

    // Vertex colour is derived from the block position
    fun drawVertex(
        consumer: VertexConsumer, mat: Matrix4f,
        x: Double,
        y: Double,
        z: Double
    ) = consumer.m_252986_(mat, x.toFloat(), y.toFloat(), z.toFloat())
        .m_85950_(
            abs(pos.m_123341_() % ints[4]) / 255f,
            abs(pos.m_123342_() % ints[4]) / 255f,
            abs(pos.m_123343_() % ints[4]) / 255f,
            .3f
        )
        .m_5752_()

    // Each group walks one face's corners in order; the groups fix f_82290_, f_82288_, f_82293_
    // and f_82291_ in turn, so the faces where f_82289_ or f_82292_ is fixed stay open.
    drawVertex(builder, matrix, boundingBox.f_82288_, boundingBox.f_82289_, boundingBox.f_82290_)
    drawVertex(builder, matrix, boundingBox.f_82288_, boundingBox.f_82292_, boundingBox.f_82290_)
    drawVertex(builder, matrix, boundingBox.f_82291_, boundingBox.f_82292_, boundingBox.f_82290_)
    drawVertex(builder, matrix, boundingBox.f_82291_, boundingBox.f_82289_, boundingBox.f_82290_)

    drawVertex(builder, matrix, boundingBox.f_82288_, boundingBox.f_82289_, boundingBox.f_82290_)
    drawVertex(builder, matrix, boundingBox.f_82288_, boundingBox.f_82292_, boundingBox.f_82290_)
    drawVertex(builder, matrix, boundingBox.f_82288_, boundingBox.f_82292_, boundingBox.f_82293_)
    drawVertex(builder, matrix, boundingBox.f_82288_, boundingBox.f_82289_, boundingBox.f_82293_)

    drawVertex(builder, matrix, boundingBox.f_82288_, boundingBox.f_82289_, boundingBox.f_82293_)
    drawVertex(builder, matrix, boundingBox.f_82288_, boundingBox.f_82292_, boundingBox.f_82293_)
    drawVertex(builder, matrix, boundingBox.f_82291_, boundingBox.f_82292_, boundingBox.f_82293_)
    drawVertex(builder, matrix, boundingBox.f_82291_, boundingBox.f_82289_, boundingBox.f_82293_)

    drawVertex(builder, matrix, boundingBox.f_82291_, boundingBox.f_82289_, boundingBox.f_82290_)
    drawVertex(builder, matrix, boundingBox.f_82291_, boundingBox.f_82292_, boundingBox.f_82290_)
    drawVertex(builder, matrix, boundingBox.f_82291_, boundingBox.f_82292_, boundingBox.f_82293_)
    drawVertex(builder, matrix, boundingBox.f_82291_, boundingBox.f_82289_, boundingBox.f_82293_)

}

/**
 * Must stay above strings, since top-level properties initialise in file order.
 */
private val ints: IntArray = initInts()

private inline fun initInts(): IntArray {
        val ints = IntArray(7)
        ints[0] =
                (((0x72 xor 0x3f) shl " ".length) xor (19 + 121 - -2 + 47)) and
                        ((0x12 xor 0x7b) xor ((0x45 xor 0x62) shl " ".length) xor -" ".length)
        ints[1] = " ".length
        ints[2] = " ".length shl " ".length
        ints[3] = "   ".length
        ints[4] = 223 + 14 - 30 + 48
        ints[5] = " ".length shl (" ".length shl " ".length)
        ints[6] = " ".length shl "   ".length
        return ints
    }

// Decoded string table
private val strings = arrayOfNulls<String>(ints[5]).also { it ->
        it[ints[0]] = decryptString(
            "",""
        )
        // Slots alternate between decryptString and xorDecode, indexed by ints[0] to ints[3].
        it[ints[1]] = xorDecode(
            "",""
        )
        it[ints[2]] = decryptString(
            "",""
        )
        it[ints[3]] = xorDecode(
            "",""
        )
    }


    private fun decryptString(input: String, key: String): String? {
        try {
            // The hashed UTF-8 key is cut or zero-padded by copyOf to ints[6] bytes to form the
            // DES key.
            val secretKey = SecretKeySpec(
                MessageDigest.getInstance("").digest(key.toByteArray(StandardCharsets.UTF_8)).copyOf(
                    ints[6]
                ), "DES"
            )
            val cipher =
                Cipher.getInstance("DES")
            // The mode comes from ints[2]; the input is Base64-decoded before doFinal and the
            // result is read as UTF-8.
            cipher.init(ints[2], secretKey)
            return String(
                cipher.doFinal(
                    Base64.getDecoder().decode(input.toByteArray(StandardCharsets.UTF_8))
                ),
                StandardCharsets.UTF_8
            )
        } catch (e: Exception) {
            // Any failure is printed and turned into null, so the slot holds null instead of
            // failing the load.
            e.printStackTrace()
            return null
        }
    }

    /**
     * Base64-decodes to UTF-8 text, then XORs each char with the key char at i modulo the key
     * length, i starting at ints[0], so the key repeats cyclically.
     */
    private fun xorDecode(input: String, key: String): String? {
        val decoded =
            String(Base64.getDecoder().decode(input.toByteArray(StandardCharsets.UTF_8)), StandardCharsets.UTF_8)
        val stringBuilder = StringBuilder()
        val keyChars = key.toCharArray()
        var i = ints[0]
        for (c in decoded.toCharArray()) {
            stringBuilder.append((c.code xor keyChars[i++ % keyChars.size].code).toChar())
        }
        return stringBuilder.toString()
    }
