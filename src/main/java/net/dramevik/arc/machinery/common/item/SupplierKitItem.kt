/*
 * Defines a kit item that, when used on a block whose entity is a SupplierBlockEntity, passes the
 * server player, the stack and that entity to SupplierKitItemDelegate and reports success. The
 * companion checks, reads, writes and removes a pairing position stored in the stack's tag. The
 * tag keys come from a string table that the companion's init builds once. That table is indexed
 * through an int table whose entries equal their positions. The tooltip appends two gray lines
 * that name the supplier block and a key binding.
 */
package net.dramevik.arc.machinery.common.item

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Arrays
import java.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import net.dramevik.arc.core.common.item.Item
import net.dramevik.arc.core.common.language.LanguageNode
import net.dramevik.arc.core.common.util.getGlobalPos
import net.dramevik.arc.core.common.util.getLightBlue
import net.dramevik.arc.core.common.util.getLightGray
import net.dramevik.arc.core.common.util.putGlobalPos
import net.dramevik.arc.machinery.client.ClientLanguage
import net.dramevik.arc.machinery.common.CommonLanguage
import net.dramevik.arc.machinery.common.block.entity.SupplierBlockEntity
import net.dramevik.arc.machinery.server.item.SupplierKitItemDelegate
import net.minecraft.core.GlobalPos
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionResult
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.context.UseOnContext

class SupplierKitItem(languageNode: LanguageNode, properties: net.minecraft.world.item.Item.Properties) : Item(languageNode, properties) {
    companion object {
        private val ints: IntArray
        private val strings: Array<String?>

        /**
         * The int table must be filled first, because initStrings reads its entries as indexes;
         * swapping these two lines would make that read fail.
         */
        init {
            ints = initInts()
            strings = initStrings()
        }

        // Each entry holds its own index.
        private fun initInts(): IntArray {
            val array = IntArray(11)
            for (i in array.indices) {
                array[i] = i
            }
            return array
        }

        /**
         * Slots 1, 3, 7 and 9 hold the same literal, so every pairing accessor below works on one
         * tag entry. Slots filled by decryptDes are null when it fails.
         */
        private fun initStrings(): Array<String?> {
            val array = arrayOfNulls<String>(10)
            array[ints[0]] = decryptDes("", "")
            array[ints[1]] = "PairingPos"
            array[ints[2]] = decodeXor("", "")
            array[ints[3]] = "PairingPos"
            array[ints[4]] = decodeXor("", "")
            array[ints[5]] = decodeXor("", "")
            array[ints[6]] = decryptDes("", "")
            array[ints[7]] = "PairingPos"
            array[ints[8]] = decryptDes("", "")
            array[ints[9]] = "PairingPos"
            return array
        }

        /**
         * Base64-decodes the input as UTF-8 text, then XORs each character with the key character
         * at its position modulo the key length, so the key repeats. With a three-character key,
         * the fifth character (j = 4) uses key[1].
         */
        private fun decodeXor(encodedXor: String, key: String): String? {
            var str = String(Base64.getDecoder().decode(encodedXor.toByteArray(StandardCharsets.UTF_8)), StandardCharsets.UTF_8)
            val sb = StringBuilder()
            val charArray = key.toCharArray()
            val keyLen = charArray.size
            var j = 0
            for (c in str.toCharArray()) {
                sb.append((c.code xor charArray[j % keyLen].code).toChar())
                j++
            }
            str = sb.toString()
            return str
        }

        private fun decryptWithDigestKey(encoded: String, key: String): String? {
            return try {
                val keySpec = SecretKeySpec(MessageDigest.getInstance("").digest(key.toByteArray(StandardCharsets.UTF_8)), "")
                val cipher = Cipher.getInstance("")
                cipher.init(ints[2], keySpec)
                val decodedBytes = Base64.getDecoder().decode(encoded.toByteArray(StandardCharsets.UTF_8))
                String(cipher.doFinal(decodedBytes), StandardCharsets.UTF_8)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Hashes the key and keeps the first ints[8] (8) bytes of the digest as a DES key. It
         * initializes the cipher with the mode value ints[2] and decrypts the Base64-decoded input
         * as UTF-8. Any exception is printed and becomes null instead of propagating.
         */
        private fun decryptDes(encodedDes: String, key: String): String? {
            return try {
                val keySpec = SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.toByteArray(StandardCharsets.UTF_8)), ints[8]), "DES")
                val cipher = Cipher.getInstance("DES")
                cipher.init(ints[2], keySpec)
                val decodedBytes = Base64.getDecoder().decode(encodedDes.toByteArray(StandardCharsets.UTF_8))
                String(cipher.doFinal(decodedBytes), StandardCharsets.UTF_8)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * True only when m_41783_ returns a tag and m_128441_ on it accepts the pairing key; a
         * null tag gives false without further lookup.
         */
        fun isPairing(stack: ItemStack): Boolean {
            val tag = stack.m_41783_()
            return tag != null && tag.m_128441_(strings[ints[1]])
        }

        fun setPairingPos(stack: ItemStack, pos: GlobalPos) {
            // Writes through m_41784_, whose result is used without a null check, while the
            // readers use m_41783_ and allow null.
            val tag = stack.m_41784_()
            tag.putGlobalPos(strings[ints[7]], pos)
        }

        fun getPairingPos(stack: ItemStack): GlobalPos? {
            val tag = stack.m_41783_()
            // Yields null when the stack has no tag; otherwise the result is whatever getGlobalPos
            // returns for the pairing key.
            return tag?.getGlobalPos(strings[ints[3]])
        }

        fun clearPairingPos(stack: ItemStack) {
            // Uses the same key as the other accessors, so the entry removed is the one
            // setPairingPos writes.
            stack.m_41749_(strings[ints[9]])
        }
    }

    override fun tooltipExtended(tooltip: MutableList<Component>) {
        // Keeps the superclass lines first, then appends the description and the configure hint,
        // each light gray with its arguments in light blue.
        super.tooltipExtended(tooltip)
        tooltip.add(
            ClientLanguage.ITEMS__SUPPLIER_KIT__TOOLTIP__DESCRIPTION.translatable(
                CommonLanguage.BLOCKS__SUPPLIER.translatable.getLightBlue()
            ).getLightGray()
        )
        tooltip.add(
            ClientLanguage.ITEMS__SUPPLIER_KIT__TOOLTIP__CONFIGURE.translatable(
                net.dramevik.arc.core.client.ClientLanguage.KEYBINDINGS__RMB.translatable.getLightBlue(), CommonLanguage.BLOCKS__SUPPLIER.translatable.getLightBlue()
            ).getLightGray()
        )
    }

    override fun onItemUseFirst(stack: ItemStack, context: UseOnContext): InteractionResult {
        val player = context.m_43723_()
        // Each failed check returns PASS so that other handlers can act: a player that is not a
        // ServerPlayer, a level with f_46443_ set, or a block entity that is not a
        // SupplierBlockEntity.
        if (player !is ServerPlayer) return InteractionResult.PASS

        val level = context.m_43725_()
        val clickedPos = context.m_8083_()
        if (level.f_46443_) return InteractionResult.PASS

        val be = level.m_7702_(clickedPos)
        if (be !is SupplierBlockEntity) return InteractionResult.PASS

        // All further handling is left to the delegate; SUCCESS is returned whatever it does.
        SupplierKitItemDelegate.onItemUseFirst(player, stack, be)
        return InteractionResult.SUCCESS
    }
}
