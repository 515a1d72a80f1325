/*
 * Supplies a function object that builds a SupplierBlock from a LanguageNode and block properties,
 * so it can be handed to code expecting that two-argument block factory. Two tables are filled
 * once, when the object initialises. One is an integer table derived from string lengths, shifts
 * and XORs. The other is a four-slot string table whose entries are produced by three helpers:
 * DES, Blowfish and a repeating-key XOR, each starting from Base64 text. The string table and the
 * cipher helpers read the integer table, which is why it is declared above them.
 */
package net.dramevik.arc.machinery.common

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Arrays
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import net.dramevik.arc.core.common.language.LanguageNode
import net.dramevik.arc.machinery.common.block.SupplierBlock
import net.minecraft.world.level.block.state.BlockBehaviour

internal object ContentRegistryBLOCKSUPPLIERClosure2 : (LanguageNode, BlockBehaviour.Properties) -> SupplierBlock {
    override fun invoke(languageNode: LanguageNode, properties: BlockBehaviour.Properties): SupplierBlock {
        // Every call constructs a fresh block; neither table is used.
        return SupplierBlock(languageNode, properties)
    }

    // Integer literal table
    private val ints = IntArray(6) { i ->
        when (i) {
            0 -> " ".length shl " ".length
            1 -> ((0x2c xor 0x13 xor ((8 xor 0xd) shl (" ".length shl " ".length))) shl " ".length) and (((((0xb8 xor 0xad) shl (" ".length shl " ".length)) xor (78 + 125 - 122 + 46)) shl " ".length) xor -" ".length)
            2 -> " ".length
            3 -> "   ".length
            4 -> " ".length shl (" ".length shl " ".length)
            // 1 shl 3 = 8, later used as the DES key length.
            5 -> " ".length shl "   ".length
            else -> 0
        }
    }

    // String literal table with encryption schemes
    private val strings = Array<String?>(ints[4]) { i ->
        when(i) {
            1 -> xorDecode(
                input = "",
                key = ""
            )

            2 -> xorDecode(
                input = "",
                key = ""
            )

            3 -> decryptBlowfish(
                encrypted = "",
                key = "hVror"
            )

            0 -> decryptDes(
                encrypted = "",
                key = ""
            )

            else -> null
        }
    }

    private fun decryptDes(encrypted: String, key: String): String? {
        // Any exception from hashing, cipher setup, Base64 or decryption is printed and becomes
        // null, leaving that slot empty rather than failing initialisation.
        return try {
            // Only the first ints[5] = 8 bytes of the digest are kept, matching the 8-byte key
            // size that DES takes.
            val keySpec = SecretKeySpec(
                Arrays.copyOf(
                    MessageDigest.getInstance("")
                        .digest(key.toByteArray(StandardCharsets.UTF_8)), ints[5]), "DES")
            val cipher = Cipher.getInstance("DES").apply {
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
        // Decoding goes Base64, then UTF-8, so the XOR acts on characters, not raw bytes.
        val xored = String(Base64.getDecoder().decode(input.toByteArray()), StandardCharsets.UTF_8).toCharArray()
        var k = "".length
        val output = StringBuilder()
        // Each character is XORed with key[k mod key length], cycling through the key; with a
        // 5-character key, the seventh character (k = 6) uses key[1].
        xored.forEach { c ->
            output.append((c.code xor key.toCharArray()[k % key.toCharArray().size].code).toChar())
            k++
        }
        // No exception handling here: a decoding failure escapes the string table's initialiser,
        // unlike the cipher helpers, which return null.
        return output.toString()
    }

    // Decryption functions
    private fun decryptBlowfish(encrypted: String, key: String): String? {
        return try {
            // The full digest is used as the Blowfish key with no truncation, so the key length
            // equals the digest length.
            val keySpec = SecretKeySpec(
                MessageDigest.getInstance("").digest(key.toByteArray(StandardCharsets.UTF_8)), "Blowfish")
            val cipher = Cipher.getInstance("Blowfish").apply {
                // ints[0] = 1 shl 1 = 2 is passed as the operation mode, the same value the DES
                // helper uses.
                init(ints[0], keySpec)
            }
            // The Base64-decoded ciphertext is decrypted, and the result is read back as UTF-8.
            String(cipher.doFinal(Base64.getDecoder().decode(encrypted.toByteArray(StandardCharsets.UTF_8))), StandardCharsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
