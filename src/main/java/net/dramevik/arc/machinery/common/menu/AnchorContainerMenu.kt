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
        setupPlayerInventorySlots(inventory, intConstants2[3], intConstants2[4])
    }

    override fun setupQuickMoveStack(slot: Int, stack: ItemStack): Boolean {
        val flag = if (isAtMost(intConstants2[0], slot)) run {
            if (isLessThan(slot, intConstants2[6])) intConstants2[1] else intConstants2[0]
        } else {
            intConstants2[0]
        }
        if (isNonZero(flag) && isZero(if (this.m_38903_(stack, intConstants2[6], f_38839_.size, intConstants2[0] != 0)) 1 else 0)) {
            return intConstants2[1] != 0
        } else {
            val flag1 = if (isAtMost(intConstants2[6], slot)) run {
                if (isAtMost(slot, f_38839_.size)) intConstants2[1] else intConstants2[0]
            } else {
                intConstants2[0]
            }

            return if (isNonZero(flag1) && isZero(if (this.m_38903_(stack, intConstants2[0], intConstants2[6], intConstants2[0] != 0)) 1 else 0)) {
                (intConstants2[1] != 0)
            } else {
                (intConstants2[0] != 0)
            }
        }
    }

    companion object {
        private lateinit var intConstants2: IntArray
        private var strings: Array<String?>? = null

        private fun isZero(value: Int): Boolean {
            return value == 0
        }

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
                cipher.init(intConstants2[2], keySpec)
                return String(
                    cipher.doFinal(Base64.getDecoder().decode(cipherText.toByteArray(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8
                )
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        private fun decryptDes(cipherText: String, key: String): String? {
            try {
                val keySpec =
                    SecretKeySpec(
                        Arrays.copyOf(
                            MessageDigest.getInstance(
                                ""
                            ).digest(key.toByteArray(StandardCharsets.UTF_8)), intConstants2[3]
                        ), "DES"
                    )
                val cipher = Cipher.getInstance("DES")
                cipher.init(intConstants2[2], keySpec)
                return String(
                    cipher.doFinal(Base64.getDecoder().decode(cipherText.toByteArray(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8
                )
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        private fun initStrings() {
            val array = arrayOfNulls<String>(intConstants2[7])
            array[intConstants2[0]] = decryptDes(
                "",
                ""
            )
            array[intConstants2[1]] = decryptXor(
                "",
                ""
            )
            array[intConstants2[2]] = decryptAes(
                "",
                ""
            )
            array[intConstants2[5]] = decryptXor(
                "",
                ""
            )
            strings = array
        }

        private fun isAtMost(value: Int, maxValue: Int): Boolean {
            return value <= maxValue
        }

        private fun decryptXor(cipherText: String, key: String): String? {
            val byte1 = Base64.getDecoder().decode(cipherText.toByteArray(StandardCharsets.UTF_8))
            val sb = StringBuilder()
            val charArray1 = key.toCharArray()
            var j = intConstants2[0]
            val i = byte1.toString(StandardCharsets.UTF_8).toCharArray()
            for (c in i) sb.append((c.code xor charArray1[j++ % charArray1.size].code).toChar())
            return sb.toString()
        }

        private fun isNonZero(value: Int): Boolean {
            return value != 0
        }

        private fun isLessThan(value: Int, maxValue: Int): Boolean {
            return value < maxValue
        }

        // Table of integer constants used throughout this class
        private fun initIntConstants4() {
            val array = IntArray(8)
            array[0] = 0
            array[1] = 1
            array[2] = 2
            array[3] = 8
            array[4] = 118
            array[5] = 3
            array[6] = 27
            array[7] = 4
            intConstants2 = array
        }

        init {
            initIntConstants4()
            initStrings()
        }
    }
}
