/*
 * Builds the anchor machine's container menu. The constructor adds the player inventory slots, and
 * shift-click transfer moves a stack from indices below 27 to indices from 27 up, or back, by
 * calling m_38903_. A companion object first fills an integer table that supplies every numeric
 * literal in the class. It then fills a four-entry string table through three decryption helpers
 * that read that integer table, so the integer table must be set first.
 */
package net.dramevik.arc.machinery.common.menu

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Arrays
import java.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import net.dramevik.arc.machinery.common.ContentRegistry
import net.dramevik.arc.machinery.common.block.entity.AnchorBlockEntity
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.item.ItemStack

class AnchorContainerMenu(containerId: Int, blockEntity: AnchorBlockEntity, inventory: Inventory) :
    MachineContainerMenu<AnchorBlockEntity>(ContentRegistry.MENU_ANCHOR.get(), containerId, blockEntity, inventory) {
    init {
        // Passes intConstants[3] and intConstants[4], 8 and 118, as the numeric arguments. The
        // companion init has already filled the table, because companion initialisation runs
        // before any instance is built.
        setupPlayerInventorySlots(inventory, intConstants[3], intConstants[4])
    }

    /**
     * Returns true only when an attempted m_38903_ call reports false, and false when a merge
     * succeeds or the slot fits neither range. Example: slot 5 tries indices 27 until
     * f_38839_.size, slot 30 tries 0 until 27, and slot -1 tries nothing and returns false.
     */
    override fun setupQuickMoveStack(slot: Int, stack: ItemStack): Boolean {
        // Gives 1 only for 0 <= slot < 27, so negative slots never reach the first merge.
        val fromMainInventory = if (isAtMost(intConstants[0], slot)) run {
            if (isLessThan(slot, intConstants[6])) intConstants[1] else intConstants[0]
        } else {
            intConstants[0]
        }
        // If this merge succeeds, the condition is false and control falls to the second check,
        // which fails for a slot below 27 and returns false.
        if (isNonZero(fromMainInventory) && isZero(if (this.m_38903_(stack, intConstants[6], f_38839_.size, intConstants[0] != 0)) 1 else 0)) {
            return intConstants[1] != 0
        } else {
            // Gives 1 for 27 <= slot <= f_38839_.size; this upper bound is inclusive, unlike the
            // first range.
            val fromHotbar = if (isAtMost(intConstants[6], slot)) run {
                if (isAtMost(slot, f_38839_.size)) intConstants[1] else intConstants[0]
            } else {
                intConstants[0]
            }

            return if (isNonZero(fromHotbar) && isZero(if (this.m_38903_(stack, intConstants[0], intConstants[6], intConstants[0] != 0)) 1 else 0)) {
                (intConstants[1] != 0)
            } else {
                (intConstants[0] != 0)
            }
        }
    }

    companion object {
        /**
         * A read before initIntConstants throws UninitializedPropertyAccessException.
         */
        private lateinit var intConstants: IntArray
        private var strings: Array<String?>? = null

        private fun isZero(value: Int): Boolean {
            return value == 0
        }

        /**
         * Hashes key with MessageDigest, uses the digest bytes as the secret key, Base64-decodes
         * cipherText and runs the cipher in mode 2 (Cipher.DECRYPT_MODE), returning UTF-8 text.
         * Any exception, such as bad Base64 or bad padding, is printed and becomes null.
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
                cipher.init(intConstants[2], keySpec)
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
         * Same flow as decryptAes, but Arrays.copyOf fits the digest to intConstants[3], 8 bytes,
         * the DES key length.
         */
        private fun decryptDes(cipherText: String, key: String): String? {
            try {
                val keySpec =
                    SecretKeySpec(
                        Arrays.copyOf(
                            MessageDigest.getInstance(
                                ""
                            ).digest(key.toByteArray(StandardCharsets.UTF_8)), intConstants[3]
                        ), "DES"
                    )
                val cipher = Cipher.getInstance("DES")
                cipher.init(intConstants[2], keySpec)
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
         * Allocates intConstants[7] = 4 entries and fills indices 0, 1, 2 and intConstants[5] = 3.
         * An entry is null where decryptAes or decryptDes caught an exception.
         */
        private fun initStrings() {
            val array = arrayOfNulls<String>(intConstants[7])
            array[intConstants[0]] = decryptDes(
                "",
                ""
            )
            array[intConstants[1]] = decryptXor(
                "",
                ""
            )
            array[intConstants[2]] = decryptAes(
                "",
                ""
            )
            array[intConstants[5]] = decryptXor(
                "",
                ""
            )
            strings = array
        }

        private fun isAtMost(value: Int, maxValue: Int): Boolean {
            return value <= maxValue
        }

        /**
         * Base64-decodes, reads the bytes as UTF-8 and XORs each char with key char j modulo key
         * length, cycling the key. Example: with a three-char key, chars 0 to 4 use key chars 0,
         * 1, 2, 0, 1. Exceptions are not caught here.
         */
        private fun decryptXor(cipherText: String, key: String): String? {
            val decodedBytes = Base64.getDecoder().decode(cipherText.toByteArray(StandardCharsets.UTF_8))
            val sb = StringBuilder()
            val keyChars = key.toCharArray()
            var j = intConstants[0]
            val chars = decodedBytes.toString(StandardCharsets.UTF_8).toCharArray()
            for (c in chars) sb.append((c.code xor keyChars[j++ % keyChars.size].code).toChar())
            return sb.toString()
        }

        private fun isNonZero(value: Int): Boolean {
            return value != 0
        }

        private fun isLessThan(value: Int, maxValue: Int): Boolean {
            return value < maxValue
        }

        // Table of integer constants used throughout this class
        private fun initIntConstants() {
            // Indices 0 to 2 also serve as false/true and the cipher mode; 8 is both the DES key
            // length and a slot-layout argument.
            val array = IntArray(8)
            array[0] = 0
            array[1] = 1
            array[2] = 2
            array[3] = 8
            array[4] = 118
            array[5] = 3
            array[6] = 27
            array[7] = 4
            intConstants = array
        }

        /**
         * initStrings and every helper read intConstants, so it must be filled first.
         */
        init {
            initIntConstants()
            initStrings()
        }
    }
}
