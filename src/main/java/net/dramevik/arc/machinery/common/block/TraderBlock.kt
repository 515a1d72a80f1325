/*
 * A trader machine block that adds a tooltip line, creates its block entity through the content
 * registry, and records the placing player as owner on the server side. Its companion fills an int
 * table and then a string table when the class loads. Base64 input is decoded either by a Cipher
 * keyed from a message digest of the key text or by XOR against a repeating key.
 */
package net.dramevik.arc.machinery.common.block

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Arrays
import java.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import net.dramevik.arc.core.common.language.LanguageNode
import net.dramevik.arc.core.common.util.getLightGray
import net.dramevik.arc.machinery.client.ClientLanguage
import net.dramevik.arc.machinery.common.ContentRegistry
import net.dramevik.arc.machinery.common.block.entity.TraderBlockEntity
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState

class TraderBlock(
    languageNode: LanguageNode,
    properties: BlockBehaviour.Properties,
) : MachineBlock(languageNode, properties) {

    /**
     * Parent tooltip lines come first, and the trader description is appended after them in light
     * gray.
     */
    override fun tooltipExtended(tooltip: MutableList<Component>) {
        super.tooltipExtended(tooltip)
        tooltip.add(getLightGray(ClientLanguage.BLOCKS__TRADER__TOOLTIP__DESCRIPTION.translatable))
    }

    /**
     * The block entity comes from the registered type's factory, given this position and state.
     */
    override fun m_142194_(pos: BlockPos, state: BlockState): BlockEntity? {
        return ContentRegistry.BLOCK_ENTITY_TRADER.get().m_155264_(pos, state)
    }

    // On the server, the player who places the block becomes its owner.
    override fun m_6402_(level: Level, pos: BlockPos, state: BlockState, placer: LivingEntity?, stack: ItemStack) {
        if (!level.f_46443_ && placer is ServerPlayer) {
            // The cast assumes the entity at pos is a TraderBlockEntity; any other entity there
            // throws ClassCastException.
            val traderEntity = level.m_7702_(pos) as TraderBlockEntity
            // The owner is set from placer.m_36316_() before queueUpdate, and then set again from
            // the player object itself, so both setOwner calls run on every server-side placement.
            traderEntity.setOwner(placer.m_36316_())
            traderEntity.queueUpdate()
            traderEntity.setOwner(placer)
        }
    }

    companion object {
        /**
         * initConstants must run first, because initStrings takes both the array size and every
         * slot index from constants.
         */
        init {
            initConstants()
            initStrings()
        }

        /**
         * Both tables are lateinit, so reading one before the companion init finishes throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var strings: Array<String?>
        private lateinit var constants: IntArray

        private fun initConstants() {
            constants = IntArray(11)
            constants[0] = ((("   ".length shl (0xc2 xor 0xc7)) xor (0xcc xor 0xb5)) shl " ".length) and ((0x70 xor 0x15 xor ((0x8c xor 0x93) shl (" ".length shl " ".length))) shl " ".length xor -" ".length)
            constants[1] = " ".length
            constants[2] = " ".length shl " ".length
            constants[3] = "   ".length
            constants[4] = " ".length shl (" ".length shl " ".length)
            constants[5] = 0x94 xor 0x91
            constants[6] = "   ".length shl " ".length
            constants[7] = 0x52 xor 0x55
            constants[8] = " ".length shl "   ".length
            constants[9] = (0x35 xor 0x78) shl " ".length xor 11 + 68 - -3 + 65
            constants[10] = (1 xor 0x64 xor ("   ".length shl (0x1e xor 0x1b))) shl " ".length
        }

        private fun initStrings() {
            // Slots stay null wherever a decoder catches an exception and returns null.
            strings = arrayOfNulls(constants[10])
            strings[constants[0]] = decryptWithKeyHash("", "")
            strings[constants[1]] = decryptWithKeyHash("", "")
            strings[constants[2]] = decryptWithKeyHash("", "")
            strings[constants[3]] = decryptWithKeyHash("", "")
            strings[constants[4]] = decryptWithKeyHash("", "")
            strings[constants[5]] = xorDecode("", "")
            strings[constants[6]] = decryptDes("", "")
            strings[constants[7]] = decryptWithKeyHash("", "")
            strings[constants[8]] = decryptDes("", "")
            strings[constants[9]] = decryptWithKeyHash("", "")
        }

        /**
         * The key text's UTF-8 bytes are digested into key material, the cipher is initialised
         * with the mode in constants[2], and the Base64-decoded bytes go through doFinal; any
         * exception is printed and null is returned.
         */
        private fun decryptWithKeyHash(encoded: String, key: String): String? {
            try {
                val keySpec =
                    SecretKeySpec(MessageDigest.getInstance("").digest(key.toByteArray(StandardCharsets.UTF_8)), "")
                val cipher = Cipher.getInstance("")
                cipher.init(constants[2], keySpec)
                return String(
                    cipher.doFinal(Base64.getDecoder().decode(encoded.toByteArray(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8
                )
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        /**
         * Unlike the two cipher helpers, this one has no try/catch, so malformed Base64 throws out
         * of initStrings and out of the class initialiser.
         */
        private fun xorDecode(encoded: String, key: String): String? {
            val decoded = String(Base64.getDecoder().decode(encoded.toByteArray(StandardCharsets.UTF_8)), StandardCharsets.UTF_8)
            val sb = StringBuilder()
            val keyChars = key.toCharArray()
            var keyIndex = constants[0]
            for (c in decoded.toCharArray()) {
                // The key index wraps modulo the key length, so the key repeats across input
                // longer than itself; with a 3-character key, input characters 0, 3 and 6 all use
                // key character 0.
                sb.append((c.code xor keyChars[keyIndex++ % keyChars.size].code).toChar())
            }
            return sb.toString()
        }

        private fun decryptDes(encoded: String, key: String): String? {
            try {
                // Arrays.copyOf cuts the digest down, or pads it with zeros, to constants[8] bytes
                // before building the DES key spec.
                val keySpec = SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.toByteArray(StandardCharsets.UTF_8)), constants[8]), "DES")
                val cipher = Cipher.getInstance("DES")
                cipher.init(constants[2], keySpec)
                return String(
                    cipher.doFinal(Base64.getDecoder().decode(encoded.toByteArray(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8
                )
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        /**
         * Strict comparison, so equal values return false.
         */
        private fun isLessThan(a: Int, b: Int): Boolean {
            return a < b
        }
    }
}
