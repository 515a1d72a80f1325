/*
 * Builds the digital brush's item-backed menu. The constructor takes the brush stack's item
 * handler, adds one large slot backed by handler slot 0, then adds the player inventory slots.
 * Shift-click moves a stack from index 0 to indices 1 onward, or from any higher index into index
 * 0, through m_38903_. A nullable integer table in the companion supplies the numeric literals and
 * must be filled before the string table, whose decryption helpers read it.
 */
package net.dramevik.arc.machinery.common.menu

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Arrays
import java.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import net.dramevik.arc.core.common.menu.ItemContainerMenu
import net.dramevik.arc.core.common.menu.slot.Slot
import net.dramevik.arc.machinery.common.ContentRegistry
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.item.ItemStack
import net.minecraftforge.common.capabilities.ForgeCapabilities

class DigitalBrushMenu(containerId: Int, stack: ItemStack, slot: Int, inventory: Inventory) :
    ItemContainerMenu(ContentRegistry.MENU_DIGITAL_BRUSH.get(), containerId, stack, slot, inventory) {
    init {
        // orElseThrow turns a stack without an item handler capability into an
        // IllegalStateException, so the menu cannot be built for such a stack.
        val itemHandler = stack.getCapability(ForgeCapabilities.ITEM_HANDLER).orElseThrow { IllegalStateException() }!!

        // Slot arguments are handler index 0, the numbers 18 and 70, and the Large style; this
        // slot is added before the player inventory slots.
        m_38897_(
            Slot(
                itemHandler,
                intConstants!![0],
                intConstants!![3],
                intConstants!![4],
                Slot.Style.Large
            )
        )

        // Besides 28 and 158, also passes slot, the inventory index the brush stack came from.
        setupPlayerInventorySlots(inventory, intConstants!![5], intConstants!![6], slot)
    }

    /**
     * Returns true only when the attempted m_38903_ call reports false. Slot 0 tries indices 1
     * until f_38839_.size with flag true, a positive slot tries indices 0 until 1 with flag false,
     * and a negative slot tries nothing and returns false. A successful merge from slot 0 falls to
     * the second check, where isPositive(0) is false, so it returns false.
     */
    override fun setupQuickMoveStack(slot: Int, stack: ItemStack): Boolean {
        if (isZero(slot) && isZero(
                if (m_38903_(
                        stack,
                        intConstants!![1],
                        f_38839_.size,
                        intConstants!![1] != 0
                    )
                ) 1 else 0
            )
        ) {
            return intConstants!![1] != 0
        } else {
            return if (isPositive(slot) && isZero(
                    if (m_38903_(
                            stack,
                            intConstants!![0],
                            intConstants!![1],
                            intConstants!![0] != 0
                        )
                    ) 1 else 0
                )
            ) {
                (intConstants!![1] != 0)
            } else {
                (intConstants!![0] != 0)
            }
        }
    }

    companion object {
        private var strings: Array<String?>? = null

        /**
         * Dereferenced with !! throughout; any read before initIntConstants throws
         * NullPointerException.
         */
        private var intConstants: IntArray? = null

        /**
         * Hashes key, uses the digest as the secret key, Base64-decodes cipherText and decrypts in
         * mode 2 (Cipher.DECRYPT_MODE) to UTF-8 text. Any exception is printed and yields null.
         */
        private fun decryptAes(cipherText: String, key: String): String? {
            try {
                val keySpec =
                    SecretKeySpec(
                        MessageDigest.getInstance(
                            ""
                        ).digest(key.toByteArray(StandardCharsets.UTF_8)),
                        ""
                    )
                val cipher = Cipher.getInstance("")
                cipher.init(intConstants!![2], keySpec)
                return String(
                    cipher.doFinal(Base64.getDecoder().decode(cipherText.toByteArray(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8
                )
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        /**
         * Like decryptAes, but Arrays.copyOf fits the digest to intConstants[9] = 8 bytes, the DES
         * key length.
         */
        private fun decryptDes(cipherText: String, key: String): String? {
            try {
                val keySpec =
                    SecretKeySpec(
                        Arrays.copyOf(
                            MessageDigest.getInstance(
                                ""
                            ).digest(key.toByteArray(StandardCharsets.UTF_8)), intConstants!![9]
                        ), "DES"
                    )
                val cipher = Cipher.getInstance("DES")
                cipher.init(intConstants!![2], keySpec)
                return String(
                    cipher.doFinal(Base64.getDecoder().decode(cipherText.toByteArray(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8
                )
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        private fun isZero(value: Int): Boolean {
            return value == 0
        }

        /**
         * Sizes the table from intConstants[8] = 4 and fills indices 0, 1, 2 and intConstants[7] =
         * 3. Entries from decryptAes or decryptDes are null when those helpers caught an
         * exception.
         */
        private fun initStrings() {
            val array = arrayOfNulls<String>(intConstants!![8])
            array[intConstants!![0]] = decryptAes(
                "",
                ""
            )
            array[intConstants!![1]] = decryptDes(
                "",
                ""
            )
            array[intConstants!![2]] = decryptXor(
                "",
                ""
            )
            array[intConstants!![7]] = decryptXor(
                "",
                ""
            )
            strings = array
        }

        /**
         * Base64-decodes, reads UTF-8, then XORs each char with the key char at j modulo key
         * length. Example: with a two-char key, chars 0 to 3 use key chars 0, 1, 0, 1. Exceptions
         * propagate to the caller.
         */
        private fun decryptXor(cipherText: String, key: String): String? {
            val decodedBytes = Base64.getDecoder().decode(cipherText.toByteArray(StandardCharsets.UTF_8))
            val sb = StringBuilder()
            val keyChars = key.toCharArray()
            var j = intConstants!![0]
            val chars = decodedBytes.toString(StandardCharsets.UTF_8).toCharArray()
            for (c in chars) sb.append((c.code xor keyChars[j++ % keyChars.size].code).toChar())
            return sb.toString()
        }

        private fun isPositive(value: Int): Boolean {
            return value > 0
        }

        // Table of integer constants used throughout this class
        private fun initIntConstants() {
            // Values 0 to 2 also serve as indices, false/true and the cipher mode; 8 is the DES
            // key length.
            val array = IntArray(10)
            array[0] = 0
            array[1] = 1
            array[2] = 2
            array[3] = 18
            array[4] = 70
            array[5] = 28
            array[6] = 158
            array[7] = 3
            array[8] = 4
            array[9] = 8
            intConstants = array
        }

        /**
         * The string helpers read intConstants, so it is filled first.
         */
        init {
            initIntConstants()
            initStrings()
        }
    }
}
