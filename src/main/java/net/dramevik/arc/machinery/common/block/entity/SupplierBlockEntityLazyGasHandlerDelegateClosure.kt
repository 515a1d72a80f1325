/*
 * Exposes a SupplierBlockEntity's gasHandlerDelegate as a bound, zero-argument property reference.
 * The superclass receives the receiver, the owner class and a name and signature taken from a
 * lazily built companion array. Slot 0 is filled by DES decryption and slot 1 by XOR decoding. The
 * array is computed on first access and then shared by all instances.
 */
package net.dramevik.arc.machinery.common.block.entity

import java.nio.charset.StandardCharsets
import java.util.Base64

import javax.crypto.Cipher

import kotlin.jvm.internal.PropertyReference0Impl

internal class SupplierBlockEntityLazyGasHandlerDelegateClosure(
    receiver: Any
) : PropertyReference0Impl(
    receiver,
    SupplierBlockEntity::class.java,
    referenceStrings[0],
    referenceStrings[1],
    0
) {
    /**
     * Reads the delegate field fresh on every call; nothing is cached in this object.
     */
    override fun get(): Any? {
        return (receiver as SupplierBlockEntity).gasHandlerDelegate
    }

    companion object {
        // Name and signature of the referenced property
        private val referenceStrings: Array<String?> by lazy {
            // 3 - 1 gives the two slots that the constructor reads, at indices 0 and 1.
            arrayOfNulls<String>(3 - 1).also {
                it[0] = decryptWithDES("",
                    ""
                )
            }.also {
                it[1] = decodeXOR("",
                    ""
                )
            }
        }


        /**
         * The key is hashed and the first 8 digest bytes become the DES key. The Base64 payload is
         * then decrypted and decoded as UTF-8.
         */
        private fun decryptWithDES(encryptedText: String, key: String): String? {
            return try {
                val desKey = fun (key: String): javax.crypto.SecretKey {

                    val md = java.security.MessageDigest.getInstance("")
                    val keyBytes = md.digest(key.toByteArray(StandardCharsets.UTF_8))
                    // copyOf(8) cuts the digest to the 8-byte length that DES requires.
                    return javax.crypto.spec.SecretKeySpec(keyBytes.copyOf(8), "DES")
                }

                val cipher = Cipher.getInstance("DES")
                val secretKey = desKey(key)
                cipher.init(Cipher.DECRYPT_MODE, secretKey)
                val decodedBytes = Base64.getDecoder().decode(encryptedText.toByteArray(StandardCharsets.UTF_8))
                val decryptedBytes = cipher.doFinal(decodedBytes)
                String(decryptedBytes, StandardCharsets.UTF_8)
            } catch (e: Exception) {
                // Exceptions are printed and null is returned, so a bad input leaves a null name
                // instead of aborting class setup.
                e.printStackTrace()
                null
            }
        }

        /**
         * Each decoded char is XORed with key[i % key.length]. For example, with a 2-char key,
         * chars 0, 1, 2 use key indices 0, 1, 0.
         */
        private fun decodeXOR(encoded: String, key: String): String? {
            val decodedBytes = Base64.getDecoder().decode(encoded.toByteArray(StandardCharsets.UTF_8))
            val decodedText = String(decodedBytes, StandardCharsets.UTF_8)

            val resultBuilder = StringBuilder()
            val keyChars = key.toCharArray()
            var keyIndex = 0

            for (char in decodedText.toCharArray()) {
                val keyChar = keyChars[keyIndex % keyChars.size]
                val decodedChar = char.code xor keyChar.code
                resultBuilder.append(decodedChar.toChar())
                keyIndex++
            }
            return resultBuilder.toString()
        }
    }
}
