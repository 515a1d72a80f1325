/*
 * Supplies a factory that wraps its two arguments into a new DigitalBrushItem. On first access it
 * fills an integer table and then a four-slot string table decoded through Base64 with AES or DES.
 * initInts must finish first, because the decrypt helpers take their cipher mode and DES key
 * length from _ints, and initStrings reads its array size and slot indices from it as well.
 */
package net.dramevik.arc.machinery.common

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec


import net.dramevik.arc.core.common.language.LanguageNode
import net.dramevik.arc.machinery.common.item.DigitalBrushItem
import net.minecraft.world.item.Item

internal object ContentRegistryITEMDIGITALBRUSHClosure2 :
    Function2<LanguageNode, Item.Properties, DigitalBrushItem>
{
    private lateinit var _ints: IntArray
    private lateinit var _strings: Array<String?>

    /**
     * Reversing these calls would read the lateinit _ints before it is assigned, which throws.
     */
    init {
        initInts()
        initStrings()
    }

    override fun invoke(node: LanguageNode, properties: Item.Properties): DigitalBrushItem {
        return DigitalBrushItem(node, properties)
    }

    /**
     * Yields [0] = 2, used both as a slot index and as the cipher mode, plus [2] = 1, [3] = 3, [4]
     * = 4 as the array size and [5] = 8 as the DES key length.
     */
    private fun initInts() {
        _ints = IntArray(6)
        _ints[0] = " ".length shl " ".length
        // Both operands come to 0x21, so 0x21 and its inverse gives 0, the first slot index.
        _ints[1] = ((0xab xor 0x8a) and (0x79 xor 0x58).inv())
        _ints[2] = " ".length
        _ints[3] = "   ".length
        _ints[4] = " ".length shl " ".length shl " ".length
        _ints[5] = " ".length shl "   ".length
    }

    /**
     * Keys AES with the full digest of pass and decrypts in mode 2. Exceptions are printed and
     * turned into null.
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

    /**
     * Stores DES results in slots 0 and 2 and AES results in slots 1 and 3. A decrypt that throws
     * leaves null in its slot.
     */
    private fun initStrings() {
        val strings = arrayOfNulls<String>(_ints[4])
        strings[_ints[1]] = decryptDes("", "")
        strings[_ints[2]] = decryptAes("", "")
        strings[_ints[0]] = decryptDes("", "")
        strings[_ints[3]] = decryptAes("", "")
        _strings = strings

    }

    // The key is the digest of pass, cut to _ints[5] bytes.
    private fun decryptDes(encoded: String, pass: String): String? {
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

}
