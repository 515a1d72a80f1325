/*
 * Registers, on Jade's client side, one component provider for the supplier and nuller blocks that
 * strips capability lines from their tooltips. Jade finds the class through the @WailaPlugin
 * annotation and calls registerClient. A private companion keeps an integer table and a one-slot
 * string table, filled at class load by decryptString, which derives a DES key from a message
 * digest of a key string and decrypts a Base64 payload.
 */
package net.dramevik.arc.machinery.common.compat.jade

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Arrays
import java.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import net.dramevik.arc.machinery.common.block.NullerBlock
import net.dramevik.arc.machinery.common.block.SupplierBlock
import net.dramevik.arc.machinery.common.compat.jade.provider.HideCapabilitiesProvider

import snownee.jade.api.IWailaClientRegistration
import snownee.jade.api.IWailaPlugin
import snownee.jade.api.WailaPlugin

@WailaPlugin
class JadePlugin : IWailaPlugin
{
    override fun registerClient(registration: IWailaClientRegistration)
    {
        // The same provider serves both block classes; it is a Kotlin object, so one instance is
        // shared.
        registration.registerBlockComponent(HideCapabilitiesProvider, SupplierBlock::class.java)
        registration.registerBlockComponent(HideCapabilitiesProvider, NullerBlock::class.java)
    }

    private companion object {
        private val intTable: IntArray = IntArray(4).apply {
            this[0] = 0x7f xor 0x54 shl " ".length and (0x53 xor 0x78 shl " ".length).inv()
            this[1] = " ".length
            // Gives 8 and 2: DES keys are eight bytes long, and 2 is the value Cipher uses for
            // decrypt mode.
            this[2] = " ".length shl "   ".length
            this[3] = " ".length shl " ".length
        }

        private val stringTable: Array<String?> = arrayOfNulls<String?>(intTable[1]).apply {
            this[intTable[0]] = decryptString("", "")
        }

        // Decrypts a Base64 DES payload with a key taken from the digest of keyString
        private fun decryptString(encodedString: String, keyString: String) = try {
            val messageDigest = MessageDigest.getInstance("")
            val digest = messageDigest.digest(keyString.toByteArray(StandardCharsets.UTF_8))
            val secretKey = SecretKeySpec(Arrays.copyOf(digest, intTable[2]), "DES")
            val cipher = Cipher.getInstance("DES")
            cipher.init(intTable[3], secretKey)
            val decodedBytes = cipher.doFinal(Base64.getDecoder().decode(encodedString.toByteArray(StandardCharsets.UTF_8)))
            String(decodedBytes, StandardCharsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
