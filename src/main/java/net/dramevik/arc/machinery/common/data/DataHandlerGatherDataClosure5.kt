/*
 * Supplies a function object that builds a LootTableProvider from a mod id, a PackOutput and an
 * ExistingFileHelper, so that constructor can be passed where a three-argument factory is
 * expected. Two top-level tables back it. The integer table is filled by arithmetic on string
 * lengths. The string table is filled by three decoding helpers that index through the integer
 * table. The object reads both tables when it is initialised, so both must already be built, which
 * the top-level declaration order ensures.
 */
package net.dramevik.arc.machinery.common.data

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import kotlin.jvm.internal.FunctionReferenceImpl

import net.dramevik.arc.core.common.data.LootTableProvider
import net.minecraft.data.PackOutput
import net.minecraftforge.common.data.ExistingFileHelper

/**
 * This table is declared before stringConstants because the string table and every helper below
 * index into it during their own initialisation. Reversing the two lines would leave it null, and
 * the !! accesses would throw.
 */
private val intConstants: IntArray? = initializeIntConstants()
private val stringConstants: Array<String>? = initializeStringConstants()

/**
 * Each entry is used elsewhere in this file as an array index, an array size, a cipher mode or a
 * key length, so changing a formula moves those slots.
 */
private fun initializeIntConstants(): IntArray {
    val intArray = IntArray(7)
    "   ".length.also { intArray[0] = it }
    (" ".length shl (" ".length shl (" ".length shl " ".length)) and ((" ".length shl (" ".length shl (" ".length shl " ".length))).inv())).also {
        intArray[1] = it
    }
    " ".length.also { intArray[2] = it }
    (" ".length shl " ".length).also { intArray[3] = it }
    (" ".length shl (" ".length shl " ".length)).also { intArray[4] = it }
    ((0x49 xor 0xA) shl " ".length xor (19 + 59 - -25 + 28)).also { intArray[5] = it }
    (" ".length shl "   ".length).also { intArray[6] = it }
    return intArray
}

private fun initializeStringConstants(): Array<String> {
    // The array is sized from slot 5, so every slot index assigned below must be smaller than that
    // size or the assignment throws ArrayIndexOutOfBoundsException.
    val stringArray = arrayOfNulls<String>(intConstants!![5])
    stringArray[intConstants[1]] = decryptCipher("", "")
    stringArray[intConstants[2]] = xorDecode("", "")
    stringArray[intConstants[3]] = decryptDES("", "")
    stringArray[intConstants[0]] = xorDecode("", "")
    stringArray[intConstants[4]] = xorDecode("", "")
    @Suppress("UNCHECKED_CAST")
    return stringArray as Array<String>
}

/**
 * Hashes the key text with MessageDigest and uses the whole digest as the secret key. It then
 * Base64-decodes the input, runs it through the cipher in the mode held in slot 3 and reads the
 * result as UTF-8. Any exception is printed and returned as null rather than propagated.
 */
private fun decryptCipher(encryptedData: String, key: String): String? {
    return try {
        val secretKey = SecretKeySpec(MessageDigest.getInstance("").digest(key.toByteArray(StandardCharsets.UTF_8)), "")
        val cipher = Cipher.getInstance("")
        cipher.init(intConstants!![3], secretKey)
        String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.toByteArray(StandardCharsets.UTF_8))), StandardCharsets.UTF_8)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

// Decodes Base64 text and XORs each character with the repeating key
private fun xorDecode(encodedText: String, key: String): String? {
    val decodedBytes = String(Base64.getDecoder().decode(encodedText.toByteArray(StandardCharsets.UTF_8)), StandardCharsets.UTF_8)
    val decodedText = StringBuilder()
    val keyChars = key.toCharArray()
    // The key index and the text index start from the same slot and rise together, so with a
    // two-character key, text positions 0, 1 and 2 use key characters 0, 1 and 0.
    var k = intConstants!![1]
    val textChars = decodedBytes.toCharArray()
    val textLength = textChars.size
    var i = intConstants[1]
    while (isLessThan(i, textLength)) {
        val character = textChars[i]
        decodedText.append((character.code xor keyChars[k % keyChars.size].code).toChar())
        k++
        i++
        if (" ".length shl (" ".length shl " ".length) == " ".length shl " ".length) {
            return null
        }
    }
    return decodedText.toString()
}

/**
 * Follows the same flow as decryptCipher but with DES. copyOf forces the digest to the length held
 * in slot 6, dropping trailing bytes or padding with zeros, before it becomes the key.
 */
private fun decryptDES(encryptedData: String, key: String): String? {
    return try {
        val secretKey = SecretKeySpec(MessageDigest.getInstance("").digest(key.toByteArray(StandardCharsets.UTF_8)).copyOf(intConstants!![6]), "DES")
        val cipher = Cipher.getInstance("DES")
        cipher.init(intConstants[3], secretKey)
        String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.toByteArray(StandardCharsets.UTF_8))), StandardCharsets.UTF_8)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

private fun isLessThan(left: Int, right: Int): Boolean {
    return left < right
}

/**
 * A function reference whose invoke forwards straight to the LootTableProvider constructor. The
 * superclass arguments follow FunctionReferenceImpl's order: arity, owning class, name, signature
 * and flags, with name and signature read from the string table.
 */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal object DataHandlerGatherDataClosure5 :
    FunctionReferenceImpl(
        intConstants!![0],
        LootTableProvider::class.java,
        stringConstants!![intConstants!![1]],
        stringConstants!![intConstants!![2]],
        intConstants!![1]
    ),
    Function3<String, PackOutput, ExistingFileHelper, LootTableProvider> {

    /**
     * Each call builds a new provider; nothing is cached between calls.
     */
    override fun invoke(modId: String, output: PackOutput, existingFileHelper: ExistingFileHelper): LootTableProvider {
        return LootTableProvider(modId, output, existingFileHelper)
    }
}
