/*
 * Supplies a callable reference that builds a LocalizationProvider from a mod id, pack output,
 * existing-file helper, mod container and up to three optional languages. The object extends
 * FunctionReferenceImpl, so its arity and flags come from intConstants, while its name and
 * signature come from the strings array. That array is filled when the file's class loads, by
 * running the three private decoder functions. Calling invoke passes all seven arguments straight
 * to the constructor.
 */
package net.dramevik.arc.machinery.common.data

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Arrays
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlin.jvm.internal.FunctionReferenceImpl
import net.dramevik.arc.core.common.data.LocalizationProvider
import net.dramevik.arc.core.common.language.Language
import net.minecraft.data.PackOutput
import net.minecraftforge.common.data.ExistingFileHelper
import net.minecraftforge.fml.ModContainer

/**
 * The superclass gets arity intConstants[0] = 7, which matches the seven invoke parameters. It
 * gets name strings[0], signature strings[1] and flags intConstants[1] = 0.
 */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal object DataHandlerGatherDataClosure3 : FunctionReferenceImpl(
    intConstants[0],
    LocalizationProvider::class.java,
    strings[intConstants[1]],
    strings[intConstants[2]],
    intConstants[1]
), Function7<String, PackOutput, ExistingFileHelper, ModContainer, Language?, Language?, Language?, LocalizationProvider> {
    /**
     * Arguments go to the constructor in the same order they arrive. Any of the three Language
     * values may be null and is passed on as given.
     */
    override fun invoke(
        modId: String,
        output: PackOutput,
        existingFileHelper: ExistingFileHelper,
        modContainer: ModContainer,
        firstLanguage: Language?,
        secondLanguage: Language?,
        thirdLanguage: Language?
    ): LocalizationProvider = LocalizationProvider(modId, output, existingFileHelper, modContainer, firstLanguage, secondLanguage, thirdLanguage)
}

/**
 * Index table used by every declaration here. Index 0 gives the arity 7, index 1 gives 0 for the
 * flags and the XOR start index, index 3 gives 2, which is Cipher.DECRYPT_MODE, and index 8 gives
 * the 8-byte DES key length.
 */
private val intConstants: IntArray = intArrayOf(7, 0, 1, 2, 3, 4, 5, 6, 8)

// Reference name, signature and parameter names, decoded when the class is loaded
private val strings: Array<String?> = arrayOf(
    decodeXor("", ""),
    decodeXor("", ""),
    decodeXor("", ""),
    decryptWithDigest("", ""),
    decodeXor("", ""),
    decryptDes("", "")
)

/**
 * Base64-decodes the input to UTF-8 text, then XORs each character with the key character at the
 * same position modulo the key length. With a two-character key, characters 0, 1 and 2 use key
 * characters 0, 1 and 0.
 */
private fun decodeXor(input: String, key: String): String? {
    val decoded = String(Base64.getDecoder().decode(input.toByteArray(StandardCharsets.UTF_8)), StandardCharsets.UTF_8)
    val result = StringBuilder()
    val keyCharArray = key.toCharArray()
    var keyIdx = intConstants[1] // 0
    for (c in decoded.toCharArray()) {
        result.append((c.code xor keyCharArray[keyIdx++ % keyCharArray.size].code).toChar())
    }
    return result.toString()
}

/**
 * Hashes the key and truncates the digest to 8 bytes for a DES key. It then decrypts the
 * Base64-decoded input and reads the result as UTF-8. Any exception is printed and yields null,
 * which is stored in strings as it is.
 */
private fun decryptDes(input: String, key: String): String? {
    return try {
        val keySpec = SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.toByteArray(StandardCharsets.UTF_8)), intConstants[8]), "DES")
        val cipher = Cipher.getInstance("DES")
        cipher.init(intConstants[3], keySpec)
        String(cipher.doFinal(Base64.getDecoder().decode(input.toByteArray(StandardCharsets.UTF_8))), StandardCharsets.UTF_8)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Follows the same flow as decryptDes, but the full digest becomes the key. A failure also prints
 * the exception and returns null.
 */
private fun decryptWithDigest(input: String, key: String): String? {
    return try {
        val keySpec = SecretKeySpec(MessageDigest.getInstance("").digest(key.toByteArray(StandardCharsets.UTF_8)), "")
        val cipher = Cipher.getInstance("")
        cipher.init(intConstants[3], keySpec)
        String(cipher.doFinal(Base64.getDecoder().decode(input.toByteArray(StandardCharsets.UTF_8))), StandardCharsets.UTF_8)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
