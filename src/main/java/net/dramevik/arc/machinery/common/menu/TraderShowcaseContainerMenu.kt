/*
 * Defines the trader's showcase menu, which has two read-only slots over the trader block entity's
 * inventory and the player's inventory grid, and handles shift-click moves inside the player
 * inventory. The companion object fills an int table when the class loads. That table supplies
 * every slot index, position argument and range bound used by the constructor and by quick-move.
 * The companion init runs initInts before initStrings, because initStrings and the decode helpers
 * read intTable. Quick-move only moves stacks between the main inventory and the hotbar, so the
 * showcase slots never take part.
 */
package net.dramevik.arc.machinery.common.menu

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Arrays
import java.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import net.dramevik.arc.core.common.menu.slot.ReadOnlySlot
import net.dramevik.arc.machinery.common.ContentRegistry
import net.dramevik.arc.machinery.common.block.entity.TraderBlockEntity
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.item.ItemStack

class TraderShowcaseContainerMenu(
    containerId: Int,
    blockEntity: TraderBlockEntity,
    playerInventory: Inventory
) : MachineContainerMenu<TraderBlockEntity>(
    ContentRegistry.MENU_TRADER_SHOWCASE.get(),
    containerId,
    blockEntity,
    playerInventory
) {

    companion object {
        /**
         * Hashes the key with MessageDigest, Base64-decodes the input, deciphers it with Blowfish
         * and reads the bytes as UTF-8. Any exception is printed and turned into null.
         */
        private fun decryptBlowfish(encoded: String, key: String): String? {
            return try {
                val keyBytes = MessageDigest.getInstance("").digest(key.toByteArray(StandardCharsets.UTF_8))
                val keySpec = SecretKeySpec(keyBytes, "Blowfish")
                val cipher = Cipher.getInstance("Blowfish")
                cipher.init(Cipher.DECRYPT_MODE, keySpec)
                val encodedBytes = encoded.toByteArray(StandardCharsets.UTF_8)
                val decoded = Base64.getDecoder().decode(encodedBytes)
                String(cipher.doFinal(decoded), StandardCharsets.UTF_8)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Base64-decodes the input to a UTF-8 string, then XORs each char with the key char at
         * index modulo the key length. With a 3-char key, the fourth char is XORed with key[0]
         * again.
         */
        private fun xorDecode(encoded: String, key: String): String {
            val decoded = Base64.getDecoder().decode(encoded.toByteArray(StandardCharsets.UTF_8))
            val decodedString = String(decoded, StandardCharsets.UTF_8)
            val keyChars = key.toCharArray()
            val keyLength = keyChars.size
            val sb = StringBuilder()
            var keyIndex = 0
            for (c in decodedString.toCharArray()) {
                val keyChar = keyChars[keyIndex % keyLength]
                val code = c.code xor keyChar.code
                sb.append(code.toChar())
                keyIndex++
            }
            return sb.toString()
        }

        /**
         * Works like decryptBlowfish, but cuts the digest down to intTable[7] (8) bytes for the
         * DES key. It passes intTable[2] (2) as the mode, which is the value of
         * Cipher.DECRYPT_MODE.
         */
        private fun decryptDes(encoded: String, key: String): String? {
            try {
                val keyBytes = MessageDigest.getInstance("").digest(key.toByteArray(StandardCharsets.UTF_8))
                val truncatedKeyBytes = Arrays.copyOf(keyBytes, intTable[7])
                val keySpec = SecretKeySpec(truncatedKeyBytes, "DES")
                val cipher = Cipher.getInstance("DES")
                cipher.init(intTable[2], keySpec)
                val encodedBytes = encoded.toByteArray(StandardCharsets.UTF_8)
                val decoded = Base64.getDecoder().decode(encodedBytes)
                return String(cipher.doFinal(decoded), StandardCharsets.UTF_8)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        /**
         * Set only by initInts. Any read before the companion init has run fails as an
         * uninitialized lateinit.
         */
        private lateinit var intTable: IntArray
        private lateinit var stringTable: Array<String?>

        init {
            initInts()
            initStrings()
        }

        private fun initStrings() {
            // The table is sized intTable[11] (4), and the four assignments fill indices 0, 1, 2
            // and intTable[9] (3).
            stringTable = arrayOfNulls(intTable[11])
            stringTable[intTable[0]] = xorDecode("", "")
            stringTable[intTable[1]] = decryptDes("", "ISkis")
            stringTable[intTable[2]] = decryptBlowfish("", "bialY")
            stringTable[intTable[9]] = xorDecode("", "")
        }

        private fun initInts() {
            val size = 12
            intTable = IntArray(size)
            intTable[0] = 0
            intTable[1] = 1
            intTable[2] = 2
            intTable[3] = 76
            intTable[4] = 25
            intTable[5] = 16
            intTable[6] = 51
            intTable[7] = 8
            intTable[8] = 118
            intTable[9] = 3
            intTable[10] = 29
            intTable[11] = 4
        }

        private fun lessThan(left: Int, right: Int) = left < right
        private fun lessOrEqual(left: Int, right: Int) = left <= right
        private fun isZero(value: Int) = value == 0
        private fun isNonZero(value: Int) = value != 0
    }


    /**
     * The two showcase slots share the third argument 76 and differ only in the last argument, 25
     * for inventory slot 1 and 51 for slot 0.
     */
    init {
        // Read-only showcase slot for inventory slot 1
        m_38897_(
            ReadOnlySlot(
                blockEntity.inventory,
                intTable[1],
                intTable[3],
                intTable[4]
            )
        )

        // Read-only showcase slot for inventory slot 0
        m_38897_(
            ReadOnlySlot(
                blockEntity.inventory,
                intTable[0],
                intTable[3],
                intTable[6]
            )
        )


        // Player inventory starting at (8, 118)
        setupPlayerInventorySlots(
            playerInventory,
            intTable[7],
            intTable[8]
        )
    }

    // Moves between the main player inventory (slots 2..28) and the hotbar (29 and up);
    // returns true when the stack could not be moved
    override fun setupQuickMoveStack(index: Int, stack: ItemStack): Boolean {
        // This is 1 only for indices in [2, 29). For example, index 5 gives 1, and indices 0, 1
        // and 30 give 0.
        val fromMainInventory = if (lessOrEqual(intTable[2], index)) {
            if (lessThan(index, intTable[10])) intTable[1] else intTable[0]
        } else {
            intTable[0]
        }

        // Main-inventory stacks are offered to the range from 29 to f_38839_.size, with a false
        // flag. If m_38903_ returns false, the method returns true.
        if (isNonZero(fromMainInventory) &&
            isZero(if (m_38903_(stack, intTable[10], f_38839_.size, intTable[0] != 0)) 1 else 0)
        ) {
            return intTable[1] != 0
        }

        // The upper bound here is inclusive, so index f_38839_.size itself also counts as hotbar.
        val fromHotbar = if (lessOrEqual(intTable[10], index)) {
            if (lessOrEqual(index, f_38839_.size)) intTable[1] else intTable[0]
        } else {
            intTable[0]
        }

        // Hotbar stacks are offered to the range 2 up to 29.
        if (isNonZero(fromHotbar) &&
            isZero(if (m_38903_(stack, intTable[2], intTable[10], intTable[0] != 0)) 1 else 0)
        ) {
            return intTable[1] != 0
        }

        // This is reached for indices 0 and 1, for indices past f_38839_.size, and after any move
        // call that returned true. It returns false in each of these cases.
        return intTable[0] != 0
    }
}
