/*
 * Supplies a function object that builds a NullerBlock from a LanguageNode and block properties,
 * for use wherever such a two-argument block factory is expected. Beside the factory sit two
 * tables that are filled once, at object initialisation. The first is an integer table computed
 * from string lengths, shifts and XORs. The second is a four-slot string table whose entries come
 * from Base64 text, either run through a symmetric cipher or XORed against a repeating key. The
 * string table and the cipher helpers both read ints, so ints has to be declared first.
 */
package net.dramevik.arc.machinery.common

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Arrays
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import net.dramevik.arc.core.common.language.LanguageNode
import net.dramevik.arc.machinery.common.block.NullerBlock
import net.minecraft.world.level.block.state.BlockBehaviour

internal object ContentRegistryBLOCKNULLERClosure2 : (LanguageNode, BlockBehaviour.Properties) -> NullerBlock {
    override fun invoke(languageNode: LanguageNode, properties: BlockBehaviour.Properties): NullerBlock {
        // Returns a new block on each call; the tables play no part in it.
        return NullerBlock(languageNode, properties)
    }

    // Integer literal table
    private val ints = IntArray(6) { i ->
        when (i) {
            0 -> " ".length shl " ".length
            1 -> ((0x89 xor 0x9a) shl " ".length) and ((0xa5 xor 0xb6) shl " ".length).inv()
            2 -> " ".length
            3 -> "   ".length
            4 -> " ".length shl (" ".length shl " ".length)
            // 1 shl 3 = 8, which decryptDes uses as its key length.
            5 -> " ".length shl "   ".length
            else -> 0
        }
    }

    // String literal table with encryption schemes
    private val strings = Array<String?>(ints[4]) { i ->
        when(i) {
            1 -> decryptDes(
                encrypted = "",
                key = ""
            )
            2 -> xorDecode(
                input = "",
                key = ""
            )
            0 -> decrypt(
                encrypted = "",
                key = ""
            )
            3 -> decryptDes(
                encrypted = "",
                key = ""
            )
            else -> null
        }
    }

    // Decryption functions
    private fun decrypt(encrypted: String, key: String): String? {
        // Failures anywhere in digest, cipher or Base64 handling are printed and mapped to null,
        // so the slot stays null and initialisation carries on.
        return try {
            val keySpec = SecretKeySpec(MessageDigest.getInstance("").digest(key.toByteArray(StandardCharsets.UTF_8)), "")
            val cipher = Cipher.getInstance("").apply {
                // ints[0] evaluates to 1 shl 1 = 2 and is passed as the cipher's operation mode.
                init(ints[0], keySpec)
            }
            String(cipher.doFinal(Base64.getDecoder().decode(encrypted.toByteArray(StandardCharsets.UTF_8))), StandardCharsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    // XOR decode function
    private fun xorDecode(input: String, key: String): String {
        // The Base64 input is decoded and read as UTF-8 characters, and the XOR then works per
        // character rather than per byte.
        val xored = String(Base64.getDecoder().decode(input.toByteArray()), StandardCharsets.UTF_8).toCharArray()
        var k = "".length
        val output = StringBuilder()
        // Each character is XORed with the key character at position k mod key length, so the key
        // repeats. For example, with a 3-character key, the fifth character (k = 4) uses key[1].
        xored.forEach { c ->
            output.append((c.code xor key.toCharArray()[k % key.toCharArray().size].code).toChar())
            k++
        }
        // Unlike the cipher helpers, this has no catch, so a decoding error here propagates out of
        // object initialisation.
        return output.toString()
    }

    private fun decryptDes(encrypted: String, key: String): String? {
        return try {
            val keySpec = SecretKeySpec(
                Arrays.copyOf(
                    MessageDigest.getInstance("").digest(key.toByteArray(StandardCharsets.UTF_8)), ints[5]), "DES")
            val cipher = Cipher.getInstance("DES").apply {
                init(ints[0], keySpec)
            }
            // The decrypted bytes are turned back into a String as UTF-8.
            String(cipher.doFinal(Base64.getDecoder().decode(encrypted.toByteArray(StandardCharsets.UTF_8))), StandardCharsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
