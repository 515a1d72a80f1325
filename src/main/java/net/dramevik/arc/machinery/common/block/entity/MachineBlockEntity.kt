package net.dramevik.arc.machinery.common.block.entity

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Arrays
import java.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import net.dramevik.arc.core.common.block.BlockEntity
import net.minecraft.core.BlockPos
import net.minecraft.world.MenuProvider
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.entity.player.Player
import net.minecraft.world.inventory.AbstractContainerMenu
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockState

abstract class MachineBlockEntity(blockEntityType: BlockEntityType<*>,
    pos: BlockPos,
    state: BlockState
) : BlockEntity(blockEntityType, pos, state), MenuProvider {

    override fun m_7208_(containerId: Int, inventory: Inventory, player: Player): AbstractContainerMenu? {
        return null
    }

    private companion object {
        private val intTable: IntArray = intArrayOf(0, 1, 2, 3, 4, 5, 8)

        // Decoded when the class loads; an entry whose decoding fails stays null.
        private val stringTable: Array<String?> = run {
            val key = ""
            val tableSize = intTable[5]

            arrayOfNulls<String>(tableSize).also { table ->
                table[intTable[0]] = decryptDes("", key)
                table[intTable[1]] = decryptDes("", key)
                table[intTable[2]] = decryptDes("", key)
                table[intTable[3]] = xorDecode("", key)
                table[intTable[4]] = decryptWithDigestKey("", key)
            }
        }

        private fun decryptDes(encoded: String, key: String): String? {
            return try {
                val keySpec = SecretKeySpec(
                    Arrays.copyOf(
                        MessageDigest.getInstance("").digest(key.toByteArray(StandardCharsets.UTF_8)),
                        intTable[6]
                    ),
                    "DES")
                val cipher = Cipher.getInstance("DES").apply {
                    init(Cipher.DECRYPT_MODE, keySpec)
                }
                String(cipher.doFinal(Base64.getDecoder().decode(encoded.toByteArray(StandardCharsets.UTF_8))), StandardCharsets.UTF_8)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        private fun decryptWithDigestKey(encoded: String, key: String): String? {
            return try {
                val keySpec = SecretKeySpec(
                    MessageDigest.getInstance("").digest(key.toByteArray(StandardCharsets.UTF_8)),
                    ""
                )
                val cipher = Cipher.getInstance("").apply {
                    init(Cipher.DECRYPT_MODE, keySpec)
                }
                String(cipher.doFinal(Base64.getDecoder().decode(encoded.toByteArray(StandardCharsets.UTF_8))), StandardCharsets.UTF_8)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        private fun xorDecode(encoded: String, key: String): String {
            val decoded = String(
                Base64.getDecoder().decode(encoded.toByteArray(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8
            )
            val sb = StringBuilder()
            val keyChars = key.toCharArray()
            var keyIndex = intTable[0]
            for (c in decoded.toCharArray()) {
                sb.append((c.code xor keyChars[keyIndex % keyChars.size].code).toChar())
                keyIndex++
            }
            return sb.toString()
        }
    }
}
