/*
 * Sends a container id and an operation count to the server, whose handler passes them with the
 * sending player to the trader purchase action. On class load the companion fills a small int
 * table, then uses it to size and fill a string table with one Blowfish-decrypted value.
 */
package net.dramevik.arc.machinery.common.network.packet

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Base64
import java.util.function.Supplier

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import kotlinx.serialization.Serializable

import net.dramevik.arc.core.common.network.Packet
import net.dramevik.arc.machinery.server.block.TraderProcessPurchaseAction
import net.minecraftforge.network.NetworkEvent

@Serializable
class TraderPerformPurchasePacket(
    private val containerId: Int,
    private val operations: Int
) : Packet {
    override fun handle(supplier: Supplier<NetworkEvent.Context>) {
        // The `!!` throws if the context carries no sending player.
        TraderProcessPurchaseAction.handle(supplier.get().sender!!, this.containerId, this.operations)
    }

    companion object {
        @JvmStatic
        private lateinit var decodedStrings: Array<String?>

        @JvmStatic
        private lateinit var intConstants: IntArray

        init {
            // Must run first: the string setup and decryptString read intConstants, and reading
            // the lateinit array before assignment throws.
            initIntConstants()
            initDecodedStrings()
        }

        @JvmStatic
        private fun initDecodedStrings() {
            // intConstants[1] is 1, giving one slot at index intConstants[0], which is 0.
            decodedStrings = arrayOfNulls<String>(intConstants[1])
            decodedStrings[intConstants[0]] = decryptString("pWJEyx5SgBc=", "KeLxN")
        }

        // Blowfish-decrypts a Base64 string with a key derived from the MD5 of the given key text
        @JvmStatic
        private fun decryptString(encoded: String, key: String): String? {
            try {
                val keySpec = SecretKeySpec(
                    MessageDigest.getInstance("MD5").digest(key.toByteArray(StandardCharsets.UTF_8)), "Blowfish"
                )
                val cipher = Cipher.getInstance("Blowfish")
                // intConstants[3] is 2, the value of Cipher.DECRYPT_MODE.
                cipher.init(intConstants[3], keySpec)
                return String(cipher.doFinal(Base64.getDecoder().decode(encoded.toByteArray(StandardCharsets.UTF_8))), StandardCharsets.UTF_8)
            } catch (e: Exception) {
                // Bad Base64, padding or key errors end here, leaving the slot null.
                e.printStackTrace()
                return null
            }
        }

        @JvmStatic
        private fun initIntConstants() {
            intConstants = IntArray(4)
            intConstants[0] = 0
            intConstants[1] = 1
            intConstants[2] = 3
            intConstants[3] = 2
        }
    }
}
