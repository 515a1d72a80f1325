/*
 * Supplies a callable reference that builds a BlockTagProvider from a mod id, pack output, a
 * future holder-lookup provider and an existing-file helper. The object extends
 * FunctionReferenceImpl, so its arity and flags come from intConstants, and its name and signature
 * come from strings. That string array is filled when the class loads, by calling the private
 * decoder functions below. Calling invoke forwards the four arguments to the constructor in the
 * order it receives them.
 */
package net.dramevik.arc.machinery.common.data

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Arrays
import java.util.Base64
import java.util.concurrent.CompletableFuture
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlin.jvm.internal.FunctionReferenceImpl
import net.minecraft.core.HolderLookup
import net.minecraft.data.PackOutput
import net.minecraftforge.common.data.ExistingFileHelper

/**
 * Arity is intConstants[0] = 4, which matches invoke's four parameters. Flags are intConstants[1]
 * = 0, and name and signature are strings[0] and strings[1].
 */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal object DataHandlerGatherDataClosure4 : FunctionReferenceImpl(
    intConstants[0],
    BlockTagProvider::class.java,
    strings[intConstants[1]],
    strings[intConstants[2]],
    intConstants[1]
), Function4<String, PackOutput, CompletableFuture<HolderLookup.Provider>, ExistingFileHelper, BlockTagProvider> {
    /**
     * The lookup future is handed on without waiting on it. The provider therefore receives it
     * pending or complete, in whatever state the caller passed it.
     */
    override fun `invoke`(
        modId: String,
        output: PackOutput,
        lookupProvider: CompletableFuture<HolderLookup.Provider>,
        existingFileHelper: ExistingFileHelper
    ): BlockTagProvider = BlockTagProvider(modId, output, lookupProvider, existingFileHelper)
}

/**
 * This table differs from the localization reference's table. Index 0 is the arity 4, index 1 is 0
 * and index 3 is 2, which is Cipher.DECRYPT_MODE. The DES key length 8 is at index 7 rather than
 * index 8.
 */
private val intConstants: IntArray = intArrayOf(4, 0, 1, 2, 3, 5, 6, 8)

// Reference name, signature and parameter names, decoded when the class is loaded
private val strings: Array<String?> = arrayOf(
    decryptWithDigest("", ""),
    decryptDes("", ""),
    decodeXor("", ""),
    decryptDes("", ""),
    decryptDes("", ""),
    decryptDes("", "")
)

/**
 * Uses the whole key digest as the cipher key and decrypts the Base64-decoded input to UTF-8 text.
 * Any exception is printed and gives null.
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

/**
 * Truncates the key digest to intConstants[7] = 8 bytes, as DES keys require, then decrypts.
 * Errors are printed, and the result is null.
 */
private fun decryptDes(input: String, key: String): String? {
    return try {
        val keySpec = SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.toByteArray(StandardCharsets.UTF_8)), intConstants[7]), "DES")
        val cipher = Cipher.getInstance("DES")
        cipher.init(intConstants[3], keySpec)
        String(cipher.doFinal(Base64.getDecoder().decode(input.toByteArray(StandardCharsets.UTF_8))), StandardCharsets.UTF_8)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Base64-decodes the input, then XORs each character with the key repeated cyclically. For a
 * three-character key, character 4 uses key character 1.
 */
private fun decodeXor(input: String, key: String): String? {
    val decoded = String(Base64.getDecoder().decode(input.toByteArray(StandardCharsets.UTF_8)), StandardCharsets.UTF_8)
    val result = StringBuilder()
    val keyCharArray = key.toCharArray()
    var keyIdx = intConstants[1]
    for (c in decoded.toCharArray()) {
        result.append((c.code xor keyCharArray[keyIdx++ % keyCharArray.size].code).toChar())
    }
    return result.toString()
}
