/*
 * Wraps TraderBlockEntity.queueUpdate as a bound, zero-argument function reference that can be
 * called as Function0<Unit>. Calling invoke forwards to updateTrader, which casts the receiver and
 * queues the update. The name and signature passed to FunctionReferenceImpl come from a lazily
 * built companion array, filled once by Blowfish and DES decryption helpers.
 */
package net.dramevik.arc.machinery.common.block.entity

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Base64

import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class TraderBlockEntityInventoryClosure(
    receiver: Any
) : FunctionReferenceImpl(
    0,
    receiver,
    TraderBlockEntity::class.java,
    referenceStrings[0],
    referenceStrings[1],
    0
), Function0<Unit> {
    /**
     * Casts the bound receiver to TraderBlockEntity on each call; a receiver of any other type
     * throws ClassCastException here.
     */
    fun updateTrader() {
        (receiver as TraderBlockEntity).queueUpdate()
    }

    /**
     * Satisfies Function0 so callers can invoke the reference like a lambda with no arguments.
     */
    override fun invoke(): Unit {
        return updateTrader()
    }

    companion object {
        // Name and signature of the referenced function
        private val referenceStrings: Array<String?> by lazy {
            // Index 0 becomes the name and index 1 the signature; both are read when the
            // superclass constructor runs.
            arrayOfNulls<String>(2).also {
                it[0] = decryptWithBlowfish("",
                    ""
                )
            }.also {
                it[1] = decryptWithDES("",
                    ""
                )
            }
        }


        /**
         * Hashes the key, keeps the first 8 digest bytes as the DES key, then decrypts the Base64
         * payload and decodes it as UTF-8.
         */
        private fun decryptWithDES(encryptedText: String, key: String): String? {
            return try {
                val desKey = fun (key: String): SecretKey {

                    val md = MessageDigest.getInstance("")
                    val keyBytes = md.digest(key.toByteArray(StandardCharsets.UTF_8))
                    return SecretKeySpec(keyBytes.copyOf(8), "DES")
                }

                val cipher = Cipher.getInstance("DES")
                val secretKey = desKey(key)
                cipher.init(Cipher.DECRYPT_MODE, secretKey)
                val decodedBytes = Base64.getDecoder().decode(encryptedText.toByteArray(StandardCharsets.UTF_8))
                val decryptedBytes = cipher.doFinal(decodedBytes)
                String(decryptedBytes, StandardCharsets.UTF_8)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Uses the full digest as the Blowfish key, since Blowfish accepts variable key lengths.
         * The payload is Base64-decoded and decrypted with the provider's default mode and
         * padding.
         */
        private fun decryptWithBlowfish(encryptedText: String, key: String): String? {
            return try {

                val md = MessageDigest.getInstance("")
                val hashedKey = md.digest(key.toByteArray(StandardCharsets.UTF_8))
                val secretKey = SecretKeySpec(hashedKey, "Blowfish")

                val cipher = Cipher.getInstance("Blowfish")

                cipher.init(Cipher.DECRYPT_MODE, secretKey)
                val decodedBytes = Base64.getDecoder().decode(encryptedText.toByteArray(StandardCharsets.UTF_8))
                val decryptedBytes = cipher.doFinal(decodedBytes)
                String(decryptedBytes, StandardCharsets.UTF_8)
            } catch (e: Exception) {
                // As in the DES helper, failures print a stack trace and return null instead of
                // propagating.
                e.printStackTrace()
                null
            }
        }
    }
}
