/*
 * Supplies a factory that hands its LanguageNode and item properties to the SupplierKitItem
 * constructor. On first access it fills an integer table and then a four-slot string table decoded
 * through Base64 with AES, DES or repeating-key XOR. initializeInts runs first because the
 * decoders and the slot layout depend on _ints: the cipher mode, DES key length, XOR start index,
 * array size and slot indices all come from it.
 */
package net.dramevik.arc.machinery.common

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec


import net.dramevik.arc.core.common.language.LanguageNode
import net.dramevik.arc.machinery.common.item.SupplierKitItem
import net.minecraft.world.item.Item

internal object ContentRegistryITEMSUPPLIERKITClosure2 :
    Function2<LanguageNode, Item.Properties, SupplierKitItem> {
    private lateinit var _strings: Array<String?>
    private lateinit var _ints: IntArray

    /**
     * Swapping these calls would read the lateinit _ints before assignment and throw.
     */
    init {
        initializeInts()
        initializeStrings()
    }

    override fun invoke(node: LanguageNode, properties: Item.Properties): SupplierKitItem {
        return SupplierKitItem(node, properties)
    }

    /**
     * Sets [0] = 1 shl 1 = 2, [2] = 1, [3] = 3, [4] = 1 shl (1 shl 1) = 4 and [5] = 1 shl 3 = 8.
     */
    private fun initializeInts() {
        _ints = IntArray(6)
        _ints[0] = " ".length shl " ".length
        // 0x80 xor 0x8d and 0x40 xor 0x4d are both 13, so (13 shl 2) and its inverse share no bits
        // and [1] is 0.
        _ints[1] = (((0x80 xor 0x8d) shl (" ".length shl " ".length)) and ((0x40 xor 0x4d) shl (" ".length shl " ".length)).inv())
        _ints[2] = " ".length
        _ints[3] = "   ".length
        _ints[4] = " ".length shl (" ".length shl " ".length)
        _ints[5] = " ".length shl "   ".length
    }

    /**
     * AES fills slots 0 and 1, DES fills slot 2 and XOR fills slot 3. The index expressions
     * resolve to 0, 1, 2 and 3.
     */
    private fun initializeStrings() {
        val splitStrings = arrayOfNulls<String>(_ints[4])
        splitStrings[_ints[1]] = decryptAes("", "")
        splitStrings[_ints[2]] = decryptAes("", "")
        splitStrings[_ints[0]] = decryptDes("", "")
        splitStrings[_ints[3]] = xorDecode("", "")
        _strings = splitStrings
    }

    // Base64-decodes, then XORs each char with the repeating key.
    private fun xorDecode(encoded: String, secret: String): String? {
        val decoded: String =
            String(Base64.getDecoder().decode(encoded.toByteArray(StandardCharsets.UTF_8)), StandardCharsets.UTF_8)
        val result: StringBuilder = StringBuilder()
        val keyChars: CharArray = secret.toCharArray()
        // Starts at _ints[1], which is 0, so decoding begins with the first key char and wraps
        // around the key through the modulo.
        var keyIndex: Int = _ints[1]
        for (ch in decoded.toCharArray()) {
            result.append((ch.code xor keyChars[keyIndex % keyChars.size].code).toChar())
            "".length
            keyIndex++
            "".length
            // The right side is 77 anded with the inverse of 77, which is 0, so the test reads 3
            // <= 0 and never returns early.
            if ("   ".length <= (((" ".length shl "   ".length) xor (0xe xor 0x4b)) and (((8 xor 0x29) shl " ".length) xor (0x59 xor 0x56) xor -" ".length))) return null
        }
        return result.toString()
    }

    /**
     * Keys AES with the full digest of pass and decrypts in mode _ints[0], which is 2. Any
     * exception is printed and null is returned.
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
            // The cipher works in mode 2, from _ints[0], on the Base64-decoded bytes. A failure at
            // any step is printed and yields null.
            val cipher = Cipher.getInstance("DES")
            cipher.init(_ints[0], key)
            return String(cipher.doFinal(Base64.getDecoder().decode(encoded.toByteArray(StandardCharsets.UTF_8))), StandardCharsets.UTF_8)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return null
    }
}
