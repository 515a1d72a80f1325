/*
 * Provides a bound property reference whose get() reads fluidHandler from the NullerBlockEntity
 * given as receiver. The superclass constructor indexes fluidNames with fluidConstants, so the
 * companion's init must set the constants before decoding the two names. One name is decrypted
 * with a key made from a message digest. The other is Base64-decoded and then XORed with a
 * repeating key.
 */
package net.dramevik.arc.machinery.common.block.entity

import java.nio.charset.StandardCharsets.UTF_8
import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlin.jvm.internal.PropertyReference0Impl

/** Bound property reference to [NullerBlockEntity.fluidHandler]. */
internal class NullerBlockEntityLazyFluidHandlerClosure(receiver: Any?) : PropertyReference0Impl(
    receiver,
    NullerBlockEntity::class.java,
    fluidNames[fluidConstants[0]],
    fluidNames[fluidConstants[1]],
    fluidConstants[0]
) {
    /**
     * The cast happens on each get(), so a receiver of the wrong type passes construction and
     * fails only here.
     */
    override fun get(): Any? {
        return (receiver as NullerBlockEntity).fluidHandler
    }

    companion object {
        /**
         * Index 0 holds the name given to the superclass and index 1 the signature.
         */
        private var fluidNames = arrayOfNulls<String>(2)

        /**
         * Only three slots: two indices and the size of fluidNames.
         */
        private var fluidConstants = IntArray(3)

        /**
         * The order matters: strings decoded first would see a zero size and index out of bounds.
         */
        init {
            setUpintConstants()
            setUpStringConstants()
        }

        /** Decryption with a digest-derived key */
        private fun decryptDes(encryptedData: String, key: String): String? {
            try {
                // The full digest output is used as key material, without truncation.
                val keyBytes = MessageDigest.getInstance("").digest(key.toByteArray(UTF_8))

                val secretKey = SecretKeySpec(keyBytes, "")

                val cipher = Cipher.getInstance("")

                cipher.init(Cipher.DECRYPT_MODE, secretKey)
                val decodedData =
                    Base64.getDecoder().decode(encryptedData.toByteArray(UTF_8))
                val decryptedData = cipher.doFinal(decodedData)

                return String(decryptedData, UTF_8)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /** Base64 + XOR decoding */
        private fun xorDecode(encodedString: String, key: String): String? {
            // Unlike decryptDes, a Base64 error here is not caught and propagates out of class
            // initialization.
            val decodedBytes = Base64.getDecoder().decode(encodedString.toByteArray(UTF_8))
            val decodedString = String(decodedBytes, UTF_8)
            val sb = StringBuilder()

            val keyChars = key.toCharArray()
            var keyIndex = fluidConstants[0]

            val chars = decodedString.toCharArray()
            val length = chars.size
            var index = 0

            while (index.isLessThan(length)) {
                val stringChar = chars[index]
                // keyIndex wraps modulo the key length, so key "xy" over four chars uses x, y, x,
                // y.
                val decodedChar = (stringChar.code xor keyChars[keyIndex % keyChars.size].code).toChar()
                sb.append(decodedChar)
                keyIndex++

                ++index
            }

            return sb.toString()
        }

        private fun setUpintConstants() {
            fluidConstants[0] = 0
            fluidConstants[1] = 1
            fluidConstants[2] = 2
        }

        private fun setUpStringConstants() {
            // Sized 2 from fluidConstants[2], matching the two stores below.
            fluidNames = arrayOfNulls(fluidConstants[2])
            fluidNames[fluidConstants[0]] = decryptDes("", "")
            fluidNames[fluidConstants[1]] = xorDecode("", "")
        }

        private fun Int.isLessThan(other: Int): Boolean {
            return this < other
        }
    }
}
