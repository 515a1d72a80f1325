/*
 * Supplies a bound property reference whose get() reads inventory from a
 * DigitalBrushItem.CapabilityProvider receiver. The companion's static init fills intConstants
 * first and then decodedStrings, because both decoders and the constructor arguments index through
 * intConstants. One string comes from a repeating-key XOR over Base64 text, the other from DES
 * decryption.
 */
package net.dramevik.arc.machinery.common.item

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Arrays
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlin.jvm.internal.PropertyReference0Impl

// Bound property reference to CapabilityProvider.inventory
internal class DigitalBrushItemCapabilityProviderHolderClosure(receiver: Any) : PropertyReference0Impl(receiver, DigitalBrushItem.CapabilityProvider::class.java, decodedStrings[intConstants[0]], decodedStrings[intConstants[1]], intConstants[0]) {
    /**
     * Casts the stored receiver, so a receiver of any other type fails with ClassCastException.
     */
    override fun get(): Any? {
        return (receiver as DigitalBrushItem.CapabilityProvider).inventory
    }

    companion object {
        private lateinit var intConstants: IntArray
        private lateinit var decodedStrings: Array<String?>

        init {
            // initConstants must run first, because every index used by initStrings and the
            // decoders reads intConstants.
            initConstants()
            initStrings()
        }

        @Suppress("SameParameterValue")
        private fun xorDecode(encoded: String, key: String): String {
            val data = String(Base64.getDecoder().decode(encoded.toByteArray(StandardCharsets.UTF_8)), StandardCharsets.UTF_8)
            val result = StringBuilder()
            val keyChars = key.toCharArray()
            var keyIndex = intConstants[0]
            for (c in data.toCharArray()) {
                // The key repeats: with a 3-char key, the fourth data char is XORed with key char
                // 0 again.
                result.append((c.code xor keyChars[keyIndex++ % keyChars.size].code).toChar())
            }
            return result.toString()
        }

        @Suppress("SameParameterValue")
        private fun desDecrypt(encoded: String, key: String): String? {
            return try {
                val keyBytes = MessageDigest.getInstance("").digest(key.toByteArray(StandardCharsets.UTF_8))
                // The digest is cut or padded to intConstants[3] = 8 bytes, the key length DES
                // takes.
                val keySpec = SecretKeySpec(Arrays.copyOf(keyBytes, intConstants[3]), "DES")
                val cipher = Cipher.getInstance("DES")
                // intConstants[2] is 2, which is Cipher.DECRYPT_MODE.
                cipher.init(intConstants[2], keySpec)
                val decoded = Base64.getDecoder().decode(encoded.toByteArray(StandardCharsets.UTF_8))
                String(cipher.doFinal(decoded), StandardCharsets.UTF_8)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        private fun initStrings() {
            // Holds two entries, at indexes 0 and 1.
            decodedStrings = arrayOfNulls(intConstants[2])
            decodedStrings[intConstants[0]] = desDecrypt("", "")
            decodedStrings[intConstants[1]] = xorDecode("", "")
        }

        private fun initConstants() {
            intConstants = IntArray(4)
            // Infix calls group left to right: (0xa xor 0x53) is 0x59, and (2 xor 0x5b).inv() is
            // 0x59.inv(), so the result is 0. The next lines give 1, 2 and 8.
            intConstants[0] = 0xa xor 0x53 and (2 xor 0x5b).inv()
            intConstants[1] = 2 xor 3
            intConstants[2] = intConstants[1] shl (2 xor 3)
            intConstants[3] = intConstants[1] shl 3
        }
    }
}
