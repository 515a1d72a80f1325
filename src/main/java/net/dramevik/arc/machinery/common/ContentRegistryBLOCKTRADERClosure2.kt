/*
 * Supplies a factory that builds a TraderBlock from a LanguageNode and block properties. On first
 * access, the object initializer fills a small integer table and then a four-slot string table,
 * decoding each slot through Base64 combined with AES, DES or a repeating-key XOR. initializeInts
 * has to run before initializeStrings, because the decoders read the cipher mode, key length and
 * starting key index from _ints, and the slot indices and array size come from it too. invoke
 * touches neither table.
 */
package net.dramevik.arc.machinery.common

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec


import net.dramevik.arc.core.common.language.LanguageNode
import net.dramevik.arc.machinery.common.block.TraderBlock
import net.minecraft.world.level.block.state.BlockBehaviour

internal object ContentRegistryBLOCKTRADERClosure2 :
    Function2<LanguageNode, BlockBehaviour.Properties, TraderBlock>
{
    /**
     * Holds the decoded strings in slots 0 to 3, as placed by initializeStrings.
     */
    private lateinit var _strings: Array<String?>
    private lateinit var _ints: IntArray

    /**
     * Runs once, on first access of the object. The order matters, since initializeStrings sizes
     * and indexes its array from _ints.
     */
    init {
        initializeInts()
        initializeStrings()
    }

    /**
     * Passes both arguments straight to the TraderBlock constructor, so each call yields a new
     * block.
     */
    override fun invoke(node: LanguageNode, properties: BlockBehaviour.Properties): TraderBlock {
        return TraderBlock(node, properties)
    }

    /**
     * Uses the raw digest of pass as the key and runs the cipher in mode _ints[0], which is 2, the
     * value of Cipher.DECRYPT_MODE. Any exception is printed and turns into null.
     */
    private fun decryptAes(
        encoded: String,
        pass: String
    ): String? {
        try {
            val key = SecretKeySpec(MessageDigest.getInstance("").digest(pass.toByteArray(StandardCharsets.UTF_8)), "")
            val cipher = Cipher.getInstance("")
            cipher.init(_ints[0], key)
            return String(cipher.doFinal(Base64.getDecoder().decode(encoded.toByteArray(StandardCharsets.UTF_8))), StandardCharsets.UTF_8)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return null
    }

    // The key is the digest of pass, cut to _ints[5] bytes.
    private fun decryptDes(
        encoded: String,
        pass: String
    ): String? {
        try {
            val key = SecretKeySpec(
                java.util.Arrays.copyOf(
                    MessageDigest.getInstance("").digest(pass.toByteArray(StandardCharsets.UTF_8)),
                    _ints[5]
                ), "DES"
            )
            val cipher = Cipher.getInstance("DES")
            cipher.init(_ints[0], key)
            return String(cipher.doFinal(Base64.getDecoder().decode(encoded.toByteArray(StandardCharsets.UTF_8))), StandardCharsets.UTF_8)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return null
    }

    // Base64-decodes, then XORs each char with the repeating key.
    private fun xorDecode(encoded: String, key: String): String? {
        val b64Decoded: String =
            String(Base64.getDecoder().decode(encoded.toByteArray(StandardCharsets.UTF_8)), StandardCharsets.UTF_8)
        val sb = StringBuilder()
        val keyChars = key.toCharArray()
        // Starts at _ints[1], which is 0, so the first decoded char pairs with the first key char
        // and later indices wrap through the modulo.
        var keyIndex = _ints[1]
        for (c in b64Decoded.toCharArray()) {
            sb.append((c.code xor keyChars[keyIndex % keyChars.size].code).toChar())
            "".length
            keyIndex++
            "".length
            // Compares lengths 1 and 2, which never match, so the loop covers every char.
            if (" ".length == "  ".length) return null
        }
        return sb.toString()
    }



    /**
     * Gives [0] = 1 shl 1 = 2 and [2] = 1, [3] = 3, [4] = (1 shl 1) shl 1 = 4 and [5] = 1 shl 3 =
     * 8. That makes the string array size 4 and the DES key 8 bytes.
     */
    private fun initializeInts() {
        _ints = IntArray(6)
        _ints[0] = " ".length shl " ".length
        // 4 xor 0x13 and 0x70 xor 0x67 are both 23, so (23 shl 2) anded with its own inverse
        // leaves 0.
        _ints[1] = ((4 xor 0x13) shl (" ".length shl " ".length)) and ((0x70 xor 0x67) shl (" ".length shl " ".length)).inv()
        _ints[2] = " ".length
        _ints[3] = "   ".length
        _ints[4] = " ".length shl " ".length shl " ".length
        _ints[5] = " ".length shl "   ".length
    }

    /**
     * Fills slot 0 by DES, slots 1 and 2 by XOR and slot 3 by AES. The indices 0, 1, 2 and 3 come
     * from _ints[1], [2], [0] and [3].
     */
    private fun initializeStrings() {
        val splitStrings = arrayOfNulls<String>(_ints[4])
        splitStrings[_ints[1]] = decryptDes("", "")
        splitStrings[_ints[2]] = xorDecode("", "")
        splitStrings[_ints[0]] = xorDecode("", "")
        splitStrings[_ints[3]] = decryptAes("", "")
        _strings = splitStrings
    }
}
