/*
 * Serves as the mod's main class: Forge constructs it, and its init block starts either the client
 * or the server entry point, depending on the running distribution. The mod id and the
 * resource-location helper rl read their strings from small lookup tables. Integer tables supply
 * the indices and cipher parameters for those lookups. Each integer table must be built before the
 * string table that indexes into it, and the declaration order and init-block order guarantee
 * this.
 */
package net.dramevik.arc.machinery

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import net.dramevik.arc.machinery.client.ClientEntrypoint
import net.dramevik.arc.machinery.server.ServerEntrypoint
import net.minecraft.resources.ResourceLocation
import net.minecraftforge.fml.common.Mod
import net.minecraftforge.fml.loading.FMLEnvironment

/**
 * Holds 0, 1 and 2. It is declared before modIdStringTable because that table's initializer
 * indexes into it, and top-level properties initialize in declaration order.
 */
private val modIdIntConstants: IntArray = initModIdIntConstants()
private val modIdStringTable: Array<String?> = initModIdStringTable()

private fun initModIdIntConstants(): IntArray {
    val intArray = IntArray(3)
    intArray[0] = 0
    // " ".length is 1, so the shift below gives 1 shl 1 = 2.
    intArray[1] = " ".length
    intArray[2] = " ".length shl " ".length
    return intArray
}

private fun initModIdStringTable(): Array<String?> {
    // The size comes from element 1, so the table has exactly one slot, at index 0.
    val strings = arrayOfNulls<String>(modIdIntConstants[1])
    strings[modIdIntConstants[0]] = "arc_machinery"
    return strings
}

// Decodes a Base64, Blowfish-encrypted string constant; returns null if decoding fails.
private fun decryptModIdBlowfish(data: String, key: String): String? {
    try {
        val secretKeySpec = SecretKeySpec(MessageDigest.getInstance("").digest(key.toByteArray(StandardCharsets.UTF_8)), "Blowfish")
        val cipher = Cipher.getInstance("Blowfish")
        // Element 2 of modIdIntConstants is 2, which is the value of Cipher.DECRYPT_MODE.
        cipher.init(modIdIntConstants[2], secretKeySpec)
        return String(cipher.doFinal(Base64.getDecoder().decode(data.toByteArray(StandardCharsets.UTF_8))), StandardCharsets.UTF_8)
    }
    catch (exception: Exception) {
        exception.printStackTrace()
        return null
    }
}

@Mod("arc_machinery")
class ArcMachinery {

    init {
        // The entry-point object is built only for its constructor side effects and is not stored.
        // A dedicated server takes the ServerEntrypoint branch.
        if (FMLEnvironment.dist.isClient) ClientEntrypoint() else ServerEntrypoint()
    }

    companion object {
        @JvmField
        val MOD_ID: String? = modIdStringTable[modIdIntConstants[0]]
        private val intConstants: IntArray
        private val stringTable: Array<String?>

        /**
         * Builds a location in namespace stringTable[1], which is "arc_machinery", so rl("x")
         * yields arc_machinery:x.
         */
        fun rl(path: String): ResourceLocation {
            return ResourceLocation(stringTable[intConstants[1]], path)
        }

        private fun initIntConstants(): IntArray {
            // The first expression evaluates to 0, so the table is [0, 1, 2, 8]. Indices 0 and 1
            // select table slots, 2 is the cipher mode, and 8 is the DES key length in bytes.
            return intArrayOf((64 ushr 6 xor 13 ushr 6) and (9 ushr 6 xor 69 ushr 6).inv(), 1, 1 shl 1, 1 shl 3)
        }

        private fun initStringTable(): Array<String?> {
            // Creates two slots: index 0 receives the DES result, which is null if decryption
            // fails, and index 1 holds the namespace that rl reads.
            return arrayOfNulls<String>(intConstants[2])
                .also {
                it[intConstants[0]] = ArcMachinery.decryptDes("", "GEdke")
                it[intConstants[1]] = "arc_machinery"
            }
        }

        // Decodes a Base64, Blowfish-encrypted string constant; returns null if decoding fails.
        private fun decryptBlowfish(data: String, key: String): String? {
            try {
                val secretKeySpec = SecretKeySpec(MessageDigest.getInstance("").digest(key.toByteArray(StandardCharsets.UTF_8)), "Blowfish")
                val cipher = Cipher.getInstance("Blowfish")
                // intConstants[2] is 2, which is Cipher.DECRYPT_MODE.
                cipher.init(intConstants[2], secretKeySpec)
                return String(cipher.doFinal(Base64.getDecoder().decode(data.toByteArray(StandardCharsets.UTF_8))), StandardCharsets.UTF_8)
            }
            catch (exception: Exception) {
                exception.printStackTrace()
                return null
            }
        }

        // Decodes a Base64, DES-encrypted string constant; returns null if decoding fails.
        private fun decryptDes(data: String, key: String): String? {
            try {
                // copyOf trims or zero-pads the digest to intConstants[3] = 8 bytes, the key
                // length DES expects.
                val secretKeySpec = SecretKeySpec(MessageDigest.getInstance("").digest(key.toByteArray(StandardCharsets.UTF_8)).copyOf(intConstants[3]), "DES")
                val cipher = Cipher.getInstance("DES")
                cipher.init(intConstants[2], secretKeySpec)
                return String(cipher.doFinal(Base64.getDecoder().decode(data.toByteArray(StandardCharsets.UTF_8))), StandardCharsets.UTF_8)
            }
            catch (exception: Exception) {
                exception.printStackTrace()
                return null
            }
        }

        init {
            // Must run first, because initStringTable reads intConstants and would otherwise index
            // into it before it is assigned.
            intConstants = ArcMachinery.initIntConstants()
            stringTable = ArcMachinery.initStringTable()
        }
    }
}
