/*
 * Builds a bound property reference whose get() reads gasHandler from the NullerBlockEntity
 * receiver. The property name and signature given to the superclass come from gasNames, indexed by
 * gasConstants. The companion init fills the constants, then decodes both names: one through DES
 * with a digest-derived 8-byte key, the other through Base64 and repeating-key XOR.
 */
package net.dramevik.arc.machinery.common.block.entity

import java.nio.charset.StandardCharsets.UTF_8
import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlin.jvm.internal.PropertyReference0Impl

/** Bound property reference to [NullerBlockEntity.gasHandler]. */
internal class NullerBlockEntityLazyGasHandlerClosure(receiver: Any?) : PropertyReference0Impl(
    receiver,
    NullerBlockEntity::class.java,
    gasNames[gasConstants[0]],
    gasNames[gasConstants[1]],
    gasConstants[0]
) {
    /**
     * The receiver is unchecked until here; a non-NullerBlockEntity receiver throws
     * ClassCastException on get().
     */
    override fun get(): Any? {
        return (receiver as NullerBlockEntity).gasHandler
    }

    companion object {
        /**
         * Slot 0 becomes the property name and slot 1 the signature in the superclass call.
         */
        private var gasNames = arrayOfNulls<String>(2)

        /**
         * Slot 3, value 8, is the truncation length for the DES key.
         */
        private var gasConstants = IntArray(4)

        /**
         * Runs once per class load, before any constructor reads the arrays; constants first, or
         * the name array would be allocated with size 0.
         */
        init {
            setUpintConstants()
            setUpStringConstants()
        }

        /** DES decryption with a digest-derived key */
        private fun decryptDes(encryptedData: String, key: String): String? {
            try {
                val desKey = MessageDigest.getInstance("").digest(key.toByteArray(UTF_8))
                // The digest is cut to 8 bytes, or zero-padded if shorter, to fit DES.
                val finalKey = desKey.copyOf(gasConstants[3])

                val secretKey = SecretKeySpec(finalKey, "DES")

                val cipher = Cipher.getInstance("DES")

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
            // No exception handling here: invalid Base64 escapes from init as an initialization
            // error.
            val decodedBytes = Base64.getDecoder().decode(encodedString.toByteArray(UTF_8))
            val decodedString = String(decodedBytes, UTF_8)
            val sb = StringBuilder()

            val keyChars = key.toCharArray()
            var keyIndex = gasConstants[0]

            val chars = decodedString.toCharArray()
            val length = chars.size
            var index = 0

            while (index.isLessThan(length)) {
                val stringChar = chars[index]
                // Each char is XORed with key char keyIndex % key length; 'A' (65) xor 'B' (66)
                // yields char 3.
                val decodedChar = (stringChar.code xor keyChars[keyIndex % keyChars.size].code).toChar()
                sb.append(decodedChar)
                keyIndex++

                ++index
            }

            return sb.toString()
        }

        private fun setUpintConstants() {
            gasConstants[0] = 0
            gasConstants[1] = 1
            gasConstants[2] = 2
            gasConstants[3] = 8
        }

        private fun setUpStringConstants() {
            // Reallocates with size gasConstants[2] = 2 for the two stores that follow.
            gasNames = arrayOfNulls(gasConstants[2])
            gasNames[gasConstants[0]] = decryptDes("", "")
            gasNames[gasConstants[1]] = xorDecode("", "")
        }

        private fun Int.isLessThan(other: Int): Boolean {
            return this < other
        }
    }
}
