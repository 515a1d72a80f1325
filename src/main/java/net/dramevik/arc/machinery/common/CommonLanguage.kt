/*
 * Holds the mod's display text for its item group, trader errors, anchors, supplier, nuller and
 * item names as language nodes. Kotlin runs the object's initializers top to bottom, so
 * intConstants is built first. Next, initEncryptedStrings fills a string table that reaches every
 * slot through those constants. Only then does each LanguageNode property pass one table entry to
 * creating. Three private decoders (XOR over Base64, DES with a hashed key, and a generic cipher)
 * fill the earlier slots, while the slots the properties read are written from literals. Swapping
 * the first two fields breaks this chain.
 */
package net.dramevik.arc.machinery.common

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Arrays
import java.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import net.dramevik.arc.core.common.language.Language
import net.dramevik.arc.core.common.language.LanguageNode

/**
 * Extends Language, whose creating delegate receives each text below; what becomes of that text is
 * decided in Language.
 */
object CommonLanguage : Language() {
    /**
     * Must stay the first initializer: initEncryptedStrings and decodeXor both index this array,
     * and reading it before it is assigned would fail.
     */
    private val intConstants: IntArray = initIntConstants()
    /**
     * Sized by intConstants[48]; every index written or read, here or by the properties, must be
     * below that size or the access throws ArrayIndexOutOfBoundsException, and slots never
     * assigned stay null.
     */
    private val encryptedStrings: Array<String?> = initEncryptedStrings()

    /**
     * Each property looks up its table entry once, during object initialization, so the string
     * handed to creating is fixed then; the bracketed index must match the intConstants entry that
     * initEncryptedStrings uses for the intended literal.
     */
    val ITEM_GROUP: LanguageNode by creating(
        encryptedStrings[intConstants[32]]
    )

    val BLOCKS__TRADER: LanguageNode by creating(
        encryptedStrings[intConstants[33]]
    )

    /**
     * The six trader error nodes cover buyer and seller failing for items, currency or space, and
     * read entries 34 to 39 in order.
     */
    val BLOCKS__TRADER__ERROR__BUYER_MISSING_ITEMS: LanguageNode by creating(
        encryptedStrings[intConstants[34]]
    )
    val BLOCKS__TRADER__ERROR__BUYER_MISSING_CURRENCY: LanguageNode by creating(
        encryptedStrings[intConstants[35]]
    )
    val BLOCKS__TRADER__ERROR__BUYER_MISSING_SPACE: LanguageNode by creating(
        encryptedStrings[intConstants[36]]
    )
    val BLOCKS__TRADER__ERROR__SELLER_MISSING_ITEMS: LanguageNode by creating(
        encryptedStrings[intConstants[37]]
    )
    val BLOCKS__TRADER__ERROR__SELLER_MISSING_CURRENCY: LanguageNode by creating(
        encryptedStrings[intConstants[38]]
    )
    val BLOCKS__TRADER__ERROR__SELLER_MISSING_SPACE: LanguageNode by creating(
        encryptedStrings[intConstants[39]]
    )
    val BLOCKS__ANCHOR_BASIC: LanguageNode by creating(
        encryptedStrings[intConstants[40]]
    )
    val BLOCKS__ANCHOR_ADVANCED: LanguageNode by creating(
        encryptedStrings[intConstants[41]]
    )
    val BLOCKS__SUPPLIER: LanguageNode by creating(
        encryptedStrings[intConstants[42]]
    )
    val BLOCKS__NULLER: LanguageNode by creating(
        encryptedStrings[intConstants[43]]
    )
    val ITEMS__SUPPLIER_KIT: LanguageNode by creating(
        encryptedStrings[intConstants[44]]
    )
    val ITEMS__SUPPLIER_KIT__PAIRING_STARTED: LanguageNode by creating(
        encryptedStrings[intConstants[45]]
    )
    val ITEMS__SUPPLIER_KIT__PAIRING_FINISHED: LanguageNode by creating(
        encryptedStrings[intConstants[46]]
    )
    /**
     * Last node; it reads entry 47, the final slot index before the size entry 48.
     */
    val ITEMS__DIGITAL_BRUSH: LanguageNode by creating(
        encryptedStrings[intConstants[47]]
    )

    // Base64-decodes the text and XORs each char with the repeating key.
    private fun decodeXor(encoded: String, key: String): String? {
        // The Base64 bytes become a UTF-8 String before the XOR, so the key acts on UTF-16 chars,
        // not raw bytes, and bytes that are not valid UTF-8 are replaced during that conversion.
        val decoded = String(Base64.getDecoder().decode(encoded.toByteArray(StandardCharsets.UTF_8)), StandardCharsets.UTF_8)
        val result = StringBuilder()
        val keyChars = key.toCharArray()
        // The key position starts at intConstants[0] rather than a fixed value, so changing that
        // constant shifts which key char lines up with the first text char.
        var keyIndex = intConstants[0]

        for (c in decoded.toCharArray()) {
            // keyIndex++ post-increments and the modulo wraps it: with a 3-char key and start s,
            // the text chars use key positions s%3, (s+1)%3, (s+2)%3, then repeat. Each XOR result
            // is cut back to a char.
            result.append((c.code xor keyChars[keyIndex++ % keyChars.size].code).toChar())
        }

        return result.toString()
    }
    /**
     * Decrypts a Base64 DES payload, deriving the key by hashing the key text and keeping the
     * first intConstants[8] bytes of the digest; any exception is printed and turned into null, so
     * callers get null instead of a thrown error.
     */
    private fun decryptDesHashed(encoded: String, key: String): String? {
        try {
            // Arrays.copyOf truncates the digest to the requested length, or pads it with zero
            // bytes if the digest is shorter.
            val keyBytes = Arrays.copyOf(
                MessageDigest.getInstance("").digest(
                    key.toByteArray(
                        StandardCharsets.UTF_8
                    )
                ), intConstants[8]
            )
            val secretKey = SecretKeySpec(keyBytes, "DES")
            // Cipher.getInstance("DES") takes the provider's default mode and padding, so the
            // payload must have been encrypted with those same defaults.
            val cipher = Cipher.getInstance("DES")
            cipher.init(Cipher.DECRYPT_MODE, secretKey)
            val decoded = Base64.getDecoder().decode(encoded.toByteArray(StandardCharsets.UTF_8))
            return String(cipher.doFinal(decoded), StandardCharsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
    /**
     * Same flow as decryptDesHashed, except the whole digest becomes the key and the algorithm
     * names passed to getInstance and SecretKeySpec are not DES; errors again print and yield
     * null.
     */
    private fun decryptCipher(encoded: String, key: String): String? {
        try {
            val keyBytes = MessageDigest.getInstance("").digest(key.toByteArray(StandardCharsets.UTF_8))
            val secretKey = SecretKeySpec(keyBytes, "")
            val cipher = Cipher.getInstance("")
            cipher.init(Cipher.DECRYPT_MODE, secretKey)
            val decoded = Base64.getDecoder().decode(encoded.toByteArray(StandardCharsets.UTF_8))
            return String(cipher.doFinal(decoded), StandardCharsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
    /**
     * Allocates the table, then fills each slot either by calling one of the three decoders or by
     * assigning a literal. Every write goes through intConstants, so two entries with equal values
     * would let the later write replace the earlier one.
     */
    private fun initEncryptedStrings(): Array<String?> {
        val strings = arrayOfNulls<String>(intConstants[48])
        strings[intConstants[0]] = decryptCipher("", "")
        strings[intConstants[1]] = decryptDesHashed("", "")
        strings[intConstants[2]] = decryptCipher("", "")
        strings[intConstants[3]] = decryptCipher("", "")
        strings[intConstants[4]] = decryptCipher("", "")
        strings[intConstants[5]] = decryptDesHashed("", "")
        strings[intConstants[6]] = decryptDesHashed("", "")
        strings[intConstants[7]] = decryptCipher("", "")
        strings[intConstants[8]] = decodeXor("", "")
        strings[intConstants[9]] = decryptCipher("", "")
        strings[intConstants[10]] = decryptDesHashed("", "")
        strings[intConstants[11]] = decodeXor("", "")
        strings[intConstants[12]] = decryptDesHashed("", "")
        strings[intConstants[13]] = decodeXor("", "")
        strings[intConstants[14]] = decodeXor("", "")
        strings[intConstants[15]] = decodeXor("", "")
        strings[intConstants[16]] = decryptCipher("", "")
        strings[intConstants[17]] = decryptCipher("", "")
        strings[intConstants[18]] = decryptCipher("", "")
        strings[intConstants[19]] = decryptDesHashed("", "")
        strings[intConstants[20]] = decryptDesHashed("", "")
        strings[intConstants[21]] = decryptDesHashed("", "")
        strings[intConstants[22]] = decryptDesHashed("", "")
        strings[intConstants[23]] = decodeXor("", "")
        strings[intConstants[24]] = decryptCipher("", "")
        strings[intConstants[25]] = decryptCipher("", "")
        strings[intConstants[26]] = decryptDesHashed("", "")
        strings[intConstants[27]] = decryptDesHashed("", "")
        strings[intConstants[28]] = decodeXor("", "")
        strings[intConstants[29]] = decryptDesHashed("", "")
        strings[intConstants[30]] = decryptCipher("", "")
        strings[intConstants[31]] = decryptCipher("", "")
        // From here the slots hold literal English text; these are entries 32 to 47, the ones the
        // properties read, in the same order as the property declarations.
        strings[intConstants[32]] = "Arc Machinery"
        strings[intConstants[33]] = "Trader"
        strings[intConstants[34]] = "You don't have the items to pay"
        strings[intConstants[35]] = "You don't have the currency to pay"
        strings[intConstants[36]] = "You don't have space in your inventory"
        strings[intConstants[37]] = "The seller is out of stock"
        strings[intConstants[38]] = "The seller is out of currency"
        strings[intConstants[39]] = "The seller has no space for your payment"
        strings[intConstants[40]] = "Basic Anchor"
        strings[intConstants[41]] = "Advanced Anchor"
        strings[intConstants[42]] = "Supplier"
        strings[intConstants[43]] = "Nuller"
        strings[intConstants[44]] = "Supplier Kit"
        strings[intConstants[45]] = "Pairing started"
        strings[intConstants[46]] = "Pairing finished"
        strings[intConstants[47]] = "Digital Brush"
        return strings
    }

    /**
     * Builds the 49 integers that serve as table indices and size, each computed at run time from
     * shifts and XORs of literals. Entry 0 is the XOR start offset, entry 8 the DES key length,
     * entries 0 to 47 pick table slots and entry 48 sizes the table.
     */
    private fun initIntConstants(): IntArray {
        val constants = IntArray(49)
        // Changing any expression here moves a slot or size for every user of that entry, so edits
        // must keep each index below entry 48's value.
        constants[0] = ((0x8a xor 0x8f) shl (1 shl (1 shl 1))) and ((0xa4 xor 0xa1) shl (1 shl (1 shl 1))).inv()
        constants[1] = 1
        constants[2] = 1 shl 1
        constants[3] = 3
        constants[4] = 1 shl 1 shl 1
        constants[5] = 0xba xor 0xbf
        constants[6] = 3 shl 1
        constants[7] = ((0x9a xor 0x8f) shl 1 shl 1) xor (0x5b xor 0x8)
        constants[8] = 1 shl 3
        constants[9] = (0x4d xor 0x4) xor (1 shl (3 shl 1))
        constants[10] = ((1 shl (1 shl (1 shl 1))) xor (0x4 xor 0x11)) shl 1
        constants[11] = 0x5a xor 0x51
        constants[12] = 3 shl 1 shl 1
        constants[13] = 0x48 xor 0x45
        constants[14] = (0x2e xor 0x29) xor ((((0x42 xor 0x53) shl 1) and ((0x85 xor 0x94) shl 1).inv())) shl 1
        constants[15] = ((0xf4 xor 0xa5) shl 1) xor (6 + 141 - 51 + 77)
        constants[16] = 1 shl (1 shl (1 shl 1))
        constants[17] = ((0xb0 xor 0x9b) shl 1 shl 1) xor (40 + 93 - 111 + 167)
        constants[18] = (0x5c xor 0x55) shl 1
        constants[19] = (0x23 xor 0xe) xor ((0xbd xor 0xa2) shl 1)
        constants[20] = ((0x39 xor 0x44) xor ((0x79 xor 0x76) shl 3)) shl 1 shl 1
        constants[21] = 0x9e xor 0x8b
        constants[22] = ((62 + 60 - -2 + 3) xor ((0xdd xor 0xc0) shl 1 shl 1)) shl 1
        constants[23] = ((0x9b xor 0xbc) shl 1) xor (0x2a xor 0x73)
        constants[24] = 3 shl 3
        constants[25] = 0x74 xor 0x6d
        constants[26] = (((0x2b xor 0x26) shl 1 shl 1) xor (0x8 xor 0x31)) shl 1
        constants[27] = (0x33 xor 0x6) xor ((0x79 xor 0x6e) shl 1)
        constants[28] = (0x49 xor 0x4e) shl 1 shl 1
        constants[29] = (((0x9f xor 0x8c) shl 1) xor (0x77 xor 0x4c))
        constants[30] = (0x87 xor 0x88) shl 1
        constants[31] = 0x2e xor 0x31
        constants[32] = 1 shl (((0x64 xor 0x5b) shl 1) xor (0xd6 xor 0xad))
        constants[33] = 0x86 xor 0xa7
        constants[34] = (0x16 xor 0x7) shl 1
        constants[35] = (((0x7e xor 0x67) shl 1 shl 1) xor (0x77 xor 0x30))
        constants[36] = ((0x9a xor 0x8d) shl 3 xor (116 + 83 - 60 + 38)) shl 1 shl 1
        constants[37] = 0x30 xor 0x15
        constants[38] = (36 + 101 - 100 + 114 xor ((0x37 xor 0x16) shl 1 shl 1)) shl 1
        constants[39] = ((0x6 xor 0x1) shl (0x31 xor 0x34)) xor (23 + 150 - 56 + 82)
        constants[40] = (0xaa xor 0xaf) shl 3
        constants[41] = ((0x87 xor 0x92) shl 3) xor (121 + 110 - 156 + 54)
        constants[42] = (0x50 xor 0x45) shl 1
        constants[43] = 0xb1 xor 0x9a
        constants[44] = (0xb9 xor 0xb2) shl 1 shl 1
        constants[45] = 0x9d xor 0xb0
        constants[46] = ((0x75 xor 0x2c) xor ((0x16 xor 0x31) shl 1)) shl 1
        constants[47] = (0xa5 xor 0x88) xor (1 shl 1)
        constants[48] = 3 shl (1 shl (1 shl 1))
        return constants
    }
}
