/*
 * Supplies the client-side translation entries as a singleton subclass of Language. When the
 * object is first used, it fills an integer lookup table. It then fills a string table whose slot
 * positions come from those integers: some slots by decoding Base64 input through a digest-keyed
 * cipher or a repeating-key XOR, the rest with literal English text and one config key. Each
 * public LanguageNode property is built by the `creating` delegate from one or two slots of the
 * string table, so both tables must be complete before any property initializer runs. Failures
 * inside the two cipher helpers are printed and leave a null slot.
 */
package net.dramevik.arc.machinery.client

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Arrays
import java.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import net.dramevik.arc.core.common.language.Language
import net.dramevik.arc.core.common.language.LanguageNode

/**
 * As a Kotlin object, this is initialized once, on first access. Its init block and property
 * initializers run in textual order, which is why the init block sits above the delegated
 * properties.
 */
object ClientLanguage : Language() {

    /**
     * Index and parameter values. Every string-table write and read goes through this table, and
     * the cipher helpers take their mode and key length from it. Reading it before initIntTable
     * runs throws UninitializedPropertyAccessException.
     */
    private lateinit var intTable: IntArray

    /**
     * Nullable because arrayOfNulls starts every slot as null and the cipher helpers return null
     * on failure. A slot that is never written stays null.
     */
    private lateinit var stringTable: Array<String?>

    // The lookup tables must be filled before the delegated properties below are created.
    init {
        // initIntTable must come first: initStringTable reads intTable both for the array size and
        // for every slot index.
        this.initIntTable()
        this.initStringTable()
    }

    // @formatter:off
    val BLOCKS__TRADER__TOOLTIP__DESCRIPTION: LanguageNode by creating             (this.stringTable[this.intTable[42]]!!)
    val BLOCKS__TRADER__PURCHASE: LanguageNode by creating                         (this.stringTable[this.intTable[43]]!!)
    val BLOCKS__TRADER__SELLING: LanguageNode by creating                          (this.stringTable[this.intTable[44]]!!)
    val BLOCKS__TRADER__PRICE: LanguageNode by creating                            (this.stringTable[this.intTable[45]]!!)
    val BLOCKS__TRADER__QUANTITY: LanguageNode by creating                         (this.stringTable[this.intTable[46]]!!)
    val BLOCKS__TRADER__PURCHASES: LanguageNode by creating                        (this.stringTable[this.intTable[47]]!!)
    val BLOCKS__TRADER__MODE: LanguageNode by creating                             (this.stringTable[this.intTable[48]]!!)

    val BLOCKS__ANCHOR__WORKING_AREA: LanguageNode by creating                     (this.stringTable[this.intTable[49]]!!)
    val BLOCKS__ANCHOR__WORKING_AREA__SHOW: LanguageNode by creating               (this.stringTable[this.intTable[50]]!!)
    val BLOCKS__ANCHOR__WORKING_AREA__HIDE: LanguageNode by creating               (this.stringTable[this.intTable[51]]!!)
    val BLOCKS__ANCHOR__TOOLTIP__DESCRIPTION: LanguageNode by creating             (this.stringTable[this.intTable[52]]!!)
    val BLOCKS__ANCHOR__TOOLTIP__AREA: LanguageNode by creating                    (this.stringTable[this.intTable[53]]!!)
    val BLOCKS__ANCHOR__TOOLTIP__AREA_VALUE: LanguageNode by creating              (this.stringTable[this.intTable[54]]!!)

    val BLOCKS__SUPPLIER__TOOLTIP__DESCRIPTION: LanguageNode by creating           (this.stringTable[this.intTable[55]]!!)
    val BLOCKS__SUPPLIER__TOOLTIP__USE_SUPPLIER_KIT: LanguageNode by creating      (this.stringTable[this.intTable[56]]!!)

    val BLOCKS__NULLER__TOOLTIP__DESCRIPTION: LanguageNode by creating             (this.stringTable[this.intTable[57]]!!)

    val ITEMS__SUPPLIER_KIT__TOOLTIP__DESCRIPTION: LanguageNode by creating        (this.stringTable[this.intTable[58]]!!)
    val ITEMS__SUPPLIER_KIT__TOOLTIP__CONFIGURE: LanguageNode by creating          (this.stringTable[this.intTable[59]]!!)

    val ITEMS__DIGITAL_BRUSH__TOOLTIP__DESCRIPTION: LanguageNode by creating       (this.stringTable[this.intTable[60]]!!)
    val ITEMS__DIGITAL_BRUSH__TOOLTIP__CONFIGURE: LanguageNode by creating         (this.stringTable[this.intTable[61]]!!)

    /**
     * This is the only node built from two slots: the config key string first, then its display
     * label, read in that order.
     */
    val JADE__HIDE_CAPABILITIES: LanguageNode by creating                          (this.stringTable[this.intTable[62]]!!, this.stringTable[this.intTable[63]]!!)
    // @formatter:on

    private fun decryptWithHashedKey(data: String, key: String): String? {
        try {
            val instance = MessageDigest.getInstance("")
            val digest = instance.digest(key.toByteArray(StandardCharsets.UTF_8))
            val secretKeySpec = SecretKeySpec(digest, "")
            val cipher = Cipher.getInstance("")
            // The operation mode comes from intTable[2] rather than a Cipher constant, so that
            // entry has to hold the decrypt mode value for doFinal to return plaintext.
            cipher.init(this.intTable[2], secretKeySpec)
            val decoded = Base64.getDecoder().decode(data.toByteArray(StandardCharsets.UTF_8))
            val doFinal = cipher.doFinal(decoded)
            // The String constructor replaces malformed UTF-8 sequences instead of throwing, so
            // wrong-but-decryptable bytes yield garbled text rather than null.
            return String(doFinal, StandardCharsets.UTF_8)
        } catch (e: Exception) {
            // The trace is printed and null is returned. initStringTable stores that null, and the
            // `!!` in a property that reads the slot would then fail.
            e.printStackTrace()
            return null
        }
    }

    /**
     * This follows the same path as decryptWithHashedKey, except that the digest is fitted to
     * intTable[8] bytes before being wrapped as a DES key. Cipher.getInstance("DES") uses the
     * provider's default mode and padding, so the data must have been produced with the same
     * defaults.
     */
    private fun decryptDes(data: String, key: String): String? {
        try {
            val instance = MessageDigest.getInstance("")
            val digest = instance.digest(key.toByteArray(StandardCharsets.UTF_8))
            // Arrays.copyOf truncates a longer digest and pads a shorter one with zero bytes, so
            // the key length is always exactly intTable[8].
            val copyOf = Arrays.copyOf(digest, this.intTable[8])
            val secretKeySpec = SecretKeySpec(copyOf, "DES")
            val cipher = Cipher.getInstance("DES")
            cipher.init(this.intTable[2], secretKeySpec)
            val decoded = Base64.getDecoder().decode(data.toByteArray(StandardCharsets.UTF_8))
            val doFinal = cipher.doFinal(decoded)
            return String(doFinal, StandardCharsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * The input is Base64-decoded into UTF-8 text, and each character is XORed with the key
     * character at keyIndex modulo the key length, so the key repeats over long input. For
     * example, with a two-character key, the third character uses key index 2 % 2 = 0. Unlike the
     * cipher helpers, this has no try/catch, so a Base64 error propagates out of the init block.
     */
    private fun xorDecode(encoded: String, key: String): String? {
        val decodedText = String(Base64.getDecoder().decode(encoded.toByteArray(StandardCharsets.UTF_8)), StandardCharsets.UTF_8)
        val result = StringBuilder()
        val keyChars = key.toCharArray()
        var keyIndex = this.intTable[0]
        for (c: Char in decodedText.toCharArray()) {
            // XOR is its own inverse, so the same key both encodes and decodes. For example, 'H'
            // (72) xor 'k' (107) gives 35, and 35 xor 107 gives 72 again.
            result.append((c.code xor keyChars[keyIndex % keyChars.size].code).toChar())
            keyIndex++
            if (((0x1f xor 0x3a) and (0x75 xor 0x50).inv()) > ((0x97 xor 0x80) and (0x8f xor 0x98).inv())) {
                return null
            }
        }

        return result.toString()
    }

    /**
     * Allocates the table and writes each slot once. The decoded entries are filled first and the
     * literal text after them. Only the literal entries are read by the properties declared above.
     */
    private fun initStringTable() {
        // Every intTable value used as an index below must be less than this size, or the
        // assignment throws ArrayIndexOutOfBoundsException.
        stringTable = arrayOfNulls(intTable[64])
        stringTable[intTable[0]] = decryptWithHashedKey("", "")
        stringTable[intTable[1]] = decryptWithHashedKey("", "")
        stringTable[intTable[2]] = xorDecode("", "")
        stringTable[intTable[3]] = decryptWithHashedKey("", "")
        stringTable[intTable[4]] = decryptDes("", "")
        stringTable[intTable[5]] = xorDecode("", "")
        stringTable[intTable[6]] = decryptDes("", "")
        stringTable[intTable[7]] = xorDecode("", "")
        stringTable[intTable[8]] = xorDecode("", "")
        stringTable[intTable[9]] = xorDecode("", "")
        stringTable[intTable[10]] = decryptWithHashedKey("", "")
        stringTable[intTable[11]] = decryptDes("", "")
        stringTable[intTable[12]] = decryptWithHashedKey("", "")
        stringTable[intTable[13]] = decryptDes("", "")
        stringTable[intTable[14]] = decryptDes("", "")
        stringTable[intTable[15]] = decryptDes("", "")
        stringTable[intTable[16]] = decryptDes("", "")
        stringTable[intTable[17]] = decryptDes("", "")
        stringTable[intTable[18]] = xorDecode("", "")
        stringTable[intTable[19]] = decryptWithHashedKey("", "")
        stringTable[intTable[20]] = decryptDes("", "")
        stringTable[intTable[21]] = xorDecode("", "")
        stringTable[intTable[22]] = decryptWithHashedKey("", "")
        stringTable[intTable[23]] = decryptWithHashedKey("", "")
        stringTable[intTable[24]] = xorDecode("", "")
        stringTable[intTable[25]] = xorDecode("", "")
        stringTable[intTable[26]] = xorDecode("", "")
        stringTable[intTable[27]] = xorDecode("", "")
        stringTable[intTable[28]] = decryptDes("", "")
        stringTable[intTable[29]] = decryptDes("", "")
        stringTable[intTable[30]] = decryptDes("", "")
        stringTable[intTable[31]] = decryptWithHashedKey("", "")
        stringTable[intTable[32]] = decryptDes("", "")
        stringTable[intTable[33]] = decryptWithHashedKey("", "")
        stringTable[intTable[34]] = decryptWithHashedKey("", "")
        stringTable[intTable[35]] = decryptDes("", "")
        stringTable[intTable[36]] = xorDecode("", "")
        stringTable[intTable[37]] = xorDecode("", "")
        stringTable[intTable[38]] = decryptWithHashedKey("", "")
        stringTable[intTable[39]] = decryptWithHashedKey("", "")
        stringTable[intTable[40]] = xorDecode("", "")
        stringTable[intTable[41]] = decryptDes("", "")
        // The %s markers are format placeholders, and whatever renders these nodes must supply one
        // argument per marker. For example, "%sx%s chunks" needs two arguments, while "Mode" needs
        // none.
        stringTable[intTable[42]] = "Trades with the storage behind it"
        stringTable[intTable[43]] = "Purchase"
        stringTable[intTable[44]] = "Selling"
        stringTable[intTable[45]] = "Price"
        stringTable[intTable[46]] = "Quantity: %s"
        stringTable[intTable[47]] = "Purchases: %s"
        stringTable[intTable[48]] = "Mode"
        stringTable[intTable[49]] = "Working Area"
        stringTable[intTable[50]] = "Show Working Area"
        stringTable[intTable[51]] = "Hide Working Area"
        stringTable[intTable[52]] = "Keeps the chunks around it loaded"
        stringTable[intTable[53]] = "Area: %s"
        stringTable[intTable[54]] = "%sx%s chunks"
        stringTable[intTable[55]] = "Shares the storage behind it with its paired supplier"
        stringTable[intTable[56]] = "Use a %s to pair"
        stringTable[intTable[57]] = "Voids all items, fluids, energy and gases put into it"
        stringTable[intTable[58]] = "Pairs two %s blocks"
        stringTable[intTable[59]] = "%s on a %s to pair"
        stringTable[intTable[60]] = "Repaints brushable items, e.g. wool to mark a %s"
        stringTable[intTable[61]] = "%s to choose the paint"
        // This slot holds a configuration key rather than display text. It is paired with the
        // label in the next slot by the two-argument node above.
        stringTable[intTable[62]] = "config.jade.plugin_arc_machinery.hide_capabilities"
        stringTable[intTable[63]] = "Hide Capabilities"
    }

    /**
     * Fills the table from constant expressions made of string lengths, additions, xor and shifts.
     * The expressions take no input and are evaluated at runtime during object initialization.
     */
    private fun initIntTable() {
        // The size of 65 covers indices 0 through 64, all of which are assigned below.
        intTable = IntArray(65)
        intTable[0] = (0x3c xor 0xf xor (" ".length shl (0x5a xor 0x5f))) and (152 + 125 - 247 + 157 xor ((0x9e xor 0x8b) shl "   ".length) xor -" ".length)
        intTable[1] = " ".length
        intTable[2] = " ".length shl " ".length
        intTable[3] = "   ".length
        intTable[4] = " ".length shl (" ".length shl " ".length)
        intTable[5] = 0x2b xor 0x2e
        intTable[6] = "   ".length shl " ".length
        // Kotlin's infix functions shl and xor share one precedence and group left to right. An
        // unparenthesized chain like this one is therefore evaluated as ((a shl b) xor c), not as
        // a shl (b xor c).
        intTable[7] = (1 xor 0x44) shl " ".length xor (122 + 116 - 108 + 11)
        intTable[8] = " ".length shl "   ".length
        intTable[9] = 0x9c xor 0x95
        intTable[10] = (0x2d xor 0x28) shl " ".length
        intTable[11] = 0x21 xor 0x2a
        intTable[12] = "   ".length shl (" ".length shl " ".length)
        intTable[13] = 0xd xor 0x0
        intTable[14] = (0xb5 xor 0xb2) shl " ".length
        intTable[15] = 0x9e xor 0x91
        intTable[16] = " ".length shl (" ".length shl (" ".length shl " ".length))
        intTable[17] = 0x75 xor 0x64
        intTable[18] = ("   ".length shl (" ".length shl " ".length) xor (0xa7 xor 0xa2)) shl " ".length
        intTable[19] = 0xa7 xor 0xb4
        intTable[20] = (0x48 xor 0x59 xor ((0x6f xor 0x6a) shl (" ".length shl " ".length))) shl (" ".length shl " ".length)
        intTable[21] = 89 + 71 - -11 + 6 xor ((0x79 xor 0x50) shl (" ".length shl " ".length))
        intTable[22] = (0x91 xor 0x9a) shl " ".length
        intTable[23] = 0x8c xor 0x9b
        intTable[24] = "   ".length shl "   ".length
        intTable[25] = (0x8d xor 0x9c) shl (" ".length shl " ".length) xor (0xd1 xor 0x8c)
        intTable[26] = (60 + 42 - -30 + 31 xor ((0x1c xor 0x4b) shl " ".length)) shl " ".length
        intTable[27] = (0x29 xor 0x18) shl " ".length xor (0x56 xor 0x2f)
        intTable[28] = (0x50 xor 0x6b xor ((0x26 xor 0x29) shl (" ".length shl " ".length))) shl (" ".length shl " ".length)
        intTable[29] = 134 + 134 - 148 + 19 xor ((0x5d xor 0x16) shl " ".length)
        intTable[30] = (0x7c xor 0x3d xor ((0x68 xor 0x4f) shl " ".length)) shl " ".length
        intTable[31] = 59 + 143 - 128 + 87 xor ((0xf4 xor 0xab) shl " ".length)
        intTable[32] = " ".length shl (0x32 xor 0xd xor ((0x85 xor 0x98) shl " ".length))
        intTable[33] = 0xa6 xor 0x87
        intTable[34] = (0x84 xor 0x95) shl " ".length
        intTable[35] = (0xaa xor 0xb3) shl (" ".length shl " ".length) xor (0x73 xor 0x34)
        intTable[36] = ((0x0 xor 0x37) shl " ".length xor (0xe5 xor 0x82)) shl (" ".length shl " ".length)
        intTable[37] = 0x6f xor 0x4a
        intTable[38] = ((0xa7 xor 0xa0) shl " ".length xor (0xa1 xor 0xbc)) shl " ".length
        intTable[39] = 0x4f xor 0x68
        intTable[40] = (0x18 xor 0x1d) shl "   ".length
        intTable[41] = 0x71 xor 0x58
        intTable[42] = "   ".length shl (" ".length shl (" ".length shl " ".length)) xor (0x2a xor 0xf) shl " ".length
        intTable[43] = "   ".length shl " ".length xor (0x1d xor 0x30)
        intTable[44] = (0x7 xor 0xc) shl (" ".length shl " ".length)
        intTable[45] = (0x70 xor 0x41) shl " ".length xor (0x53 xor 0x1c)
        intTable[46] = " ".length shl (" ".length shl " ".length) xor (0x3f xor 0x2c) shl " ".length
        intTable[47] = 0x29 xor 0x6
        intTable[48] = "   ".length shl (" ".length shl (" ".length shl " ".length))
        intTable[49] = 0xe xor 0x53 xor ((0xbb xor 0xa0) shl (" ".length shl " ".length))
        intTable[50] = (80 + 144 - 187 + 134 xor ((0x78 xor 0x21) shl " ".length)) shl " ".length
        intTable[51] = 0x98 xor 0xab
        intTable[52] = (149 + 109 - 249 + 192 xor ((0xa4 xor 0x95) shl (" ".length shl " ".length))) shl (" ".length shl " ".length)
        intTable[53] = (0x88 xor 0xbb) shl " ".length xor (0x74 xor 0x27)
        intTable[54] = (80 + 125 - 86 + 50 xor ((0xf9 xor 0xa0) shl " ".length)) shl " ".length
        intTable[55] = 0x3e xor 0x9
        intTable[56] = (0x82 xor 0x85) shl "   ".length
        intTable[57] = (0x2 xor 0x19) shl (" ".length shl " ".length) xor (0xc8 xor 0x9d)
        intTable[58] = (46 + 124 - 55 + 42 xor (" ".length shl (0x21 xor 0x26))) shl " ".length
        intTable[59] = (0xc9 xor 0x96) shl " ".length xor (25 + 84 - 83 + 107)
        intTable[60] = (0x16 xor 0x19) shl (" ".length shl " ".length)
        intTable[61] = 0x81 xor 0xaa xor ((0x67 xor 0x6c) shl " ".length)
        intTable[62] = (" ".length shl (" ".length shl " ".length) xor (0x28 xor 0x33)) shl " ".length
        intTable[63] = 0xfe xor 0xc1
        // This last entry is not a slot index; initStringTable uses it as the string table's
        // length.
        intTable[64] = " ".length shl ("   ".length shl " ".length)
    }
}
