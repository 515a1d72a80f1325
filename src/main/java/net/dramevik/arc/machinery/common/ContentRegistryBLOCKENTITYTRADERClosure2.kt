/*
 * Supplies a function object that builds a TraderBlockEntity from a block position and state, so
 * it can stand in wherever a (BlockPos, BlockState) factory is expected. It also holds two tables
 * that are filled once, when the object is first initialised. One is an integer table computed
 * from string lengths and shifts. The other is a four-slot string table whose entries come from
 * Base64 text run through a symmetric cipher. The string table reads the integer table for its
 * size and inside both decrypt helpers, so the integer table must be initialised first.
 */
package net.dramevik.arc.machinery.common

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Arrays
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import net.dramevik.arc.machinery.common.block.entity.TraderBlockEntity
import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.state.BlockState

internal object ContentRegistryBLOCKENTITYTRADERClosure2 : (BlockPos, BlockState) -> TraderBlockEntity {
    /**
     * Builds a new entity on every call and never consults either table.
     */
    override fun invoke(pos: BlockPos, state: BlockState): TraderBlockEntity {
        return TraderBlockEntity(pos, state)
    }

    // Integer literal table
    private val ints = IntArray(6) { i ->
        when (i) {
            0 -> " ".length shl " ".length
            1 -> (0x18 xor 0xf xor ((0xd xor 0x2c) shl " ".length)) and (((0x98 xor 0x9f) shl (" ".length shl " ".length)) xor (0x6f xor 0x26) xor -" ".length)
            2 -> " ".length
            3 -> "   ".length
            4 -> " ".length shl (" ".length shl " ".length)
            // Evaluates to 1 shl 3 = 8, which decryptDes uses as its key length.
            5 -> " ".length shl "   ".length
            else -> 0
        }
    }

    // String literal table with encryption schemes
    private val strings = Array<String?>(ints[4]) { i ->
        when(i) {
            2 -> decrypt(
                encrypted = "",
                key = ""
            )
            1 -> decrypt(
                encrypted = "",
                key = ""
            )
            0 -> decryptDes(
                encrypted = "",
                key = ""
            )
            3 -> decrypt(
                encrypted = "",
                key = ""
            )
            else -> null
        }
    }

    // Decryption functions
    private fun decrypt(encrypted: String, key: String): String? {
        // Any failure in hashing, cipher lookup, Base64 decoding or decryption is caught, printed
        // and returned as null. A bad entry therefore leaves a null slot instead of aborting
        // object initialisation.
        return try {
            // The key bytes are the digest of the UTF-8 key text, not the text itself, so the key
            // length is set by the digest.
            val keySpec = SecretKeySpec(
                MessageDigest.getInstance("").digest(key.toByteArray(StandardCharsets.UTF_8)), ""
            )
            val cipher = Cipher.getInstance("").apply {
                // ints[0] is 1 shl 1 = 2 and is passed as the cipher's operation mode.
                init(ints[0], keySpec)
            }
            String(cipher.doFinal(Base64.getDecoder().decode(encrypted.toByteArray(StandardCharsets.UTF_8))), StandardCharsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun decryptDes(encrypted: String, key: String): String? {
        return try {
            // Keeps only the first ints[5] = 8 bytes of the digest, which matches the 8-byte key
            // that DES takes.
            val keySpec = SecretKeySpec(
                Arrays.copyOf(
                    MessageDigest.getInstance("")
                        .digest(key.toByteArray(StandardCharsets.UTF_8)), ints[5]), "DES")
            val cipher = Cipher.getInstance("DES").apply {
                init(ints[0], keySpec)
            }
            // The input is Base64 text; its decoded bytes are decrypted, and the plaintext bytes
            // are read back as UTF-8.
            String(cipher.doFinal(Base64.getDecoder().decode(encrypted.toByteArray(StandardCharsets.UTF_8))), StandardCharsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
