/*
 * Defines a machine block that creates its block entity from the supplier type in ContentRegistry
 * and, when a server player places it, records that player as the owner on that entity.
 * Interaction returns PASS without doing anything, and the extended tooltip adds a description
 * line and a line naming the supplier kit. When the class loads, the companion object fills an
 * integer table first and then a string table. Each string entry is produced by Base64 decoding
 * followed by either a repeating-key XOR or a javax.crypto decryption, and the decoding steps read
 * their indices, sizes and cipher mode from the integer table.
 */
package net.dramevik.arc.machinery.common.block

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Arrays
import java.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import net.dramevik.arc.core.common.language.LanguageNode
import net.dramevik.arc.core.common.util.getLightBlue
import net.dramevik.arc.core.common.util.getLightGray
import net.dramevik.arc.machinery.client.ClientLanguage
import net.dramevik.arc.machinery.common.CommonLanguage
import net.dramevik.arc.machinery.common.ContentRegistry
import net.dramevik.arc.machinery.common.block.entity.SupplierBlockEntity
import net.minecraft.core.BlockPos
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.BlockHitResult

/**
 * The language node and block properties are passed unchanged to MachineBlock, and the overrides
 * below only add placement, tooltip and block-entity behaviour.
 */
class SupplierBlock(
    language: LanguageNode,
    properties: BlockBehaviour.Properties
) : MachineBlock(language, properties) {


    /**
     * Ignores every argument and returns PASS for every call.
     */
    @Suppress("OVERRIDE_DEPRECATION")
    override fun m_6227_(
        blockState: BlockState,
        level: Level,
        blockPos: BlockPos,
        player: Player,
        hand: InteractionHand,
        blockHitResult: BlockHitResult
    ): InteractionResult {
        return InteractionResult.PASS
    }


    @Deprecated("Deprecated in Java")
    override fun m_6402_(
        level: Level, blockPos: BlockPos, blockState: BlockState, livingEntity: LivingEntity?,
        itemStack: ItemStack
    ) {
        // Only on the server side, and only when a player placed the block
        if (!level.f_46443_ && livingEntity is ServerPlayer) {
            // The unchecked cast throws if the block entity at blockPos is missing or of another
            // type, so this relies on m_142194_ having created a SupplierBlockEntity here.
            val blockEntity = level.m_7702_(blockPos) as SupplierBlockEntity
            blockEntity.setOwner(livingEntity)
        }
    }


    /**
     * Calling super first keeps the MachineBlock lines above the two supplier lines. The second
     * line embeds the light-blue supplier kit name as an argument inside a light-gray translatable
     * text.
     */
    override fun tooltipExtended(tooltip: MutableList<Component>) {
        super.tooltipExtended(tooltip)
        tooltip.add(getLightGray(ClientLanguage.BLOCKS__SUPPLIER__TOOLTIP__DESCRIPTION.translatable))
        tooltip.add(
            getLightGray(
                ClientLanguage.BLOCKS__SUPPLIER__TOOLTIP__USE_SUPPLIER_KIT
                    .translatable(
                        getLightBlue(
                            CommonLanguage.ITEMS__SUPPLIER_KIT
                                .translatable
                        )
                    )
            )
        )
    }


    /**
     * The block entity type is fetched from the registry on each call, so the registry entry must
     * be populated before any block entity is created.
     */
    override fun m_142194_(pPos: BlockPos, pState: BlockState): BlockEntity? {
        return ContentRegistry.BLOCK_ENTITY_SUPPLIER.get().m_155264_(pPos, pState)
    }

    companion object {
        /**
         * Both tables start empty and are replaced in init, so any read before init finishes would
         * hit a zero-length array.
         */
        private var intConstants: IntArray = IntArray(0)
        private var stringTable: Array<String?> = arrayOfNulls(0)

        /**
         * The order matters because initStringTable sizes and indexes stringTable from
         * intConstants, and all three decoders also read intConstants.
         */
        init {
            initIntConstants()
            initStringTable()
        }

        /**
         * The table length comes from intConstants[16], and each slot is filled by one of three
         * decoders. The two cipher-based decoders return null on any exception, so slots can hold
         * null, which is why the element type is String?.
         */
        private fun initStringTable() {
            stringTable = arrayOfNulls<String>(intConstants.get(16)!!)
            stringTable.set(intConstants.get(0)!!, decodeXor("", ""))
            stringTable.set(intConstants.get(1)!!, decryptDes("", ""))
            stringTable.set(intConstants.get(2)!!, decodeXor("", ""))
            stringTable.set(intConstants.get(3)!!, decryptDes("", ""))
            stringTable.set(intConstants.get(4)!!, decryptDes("", ""))
            stringTable.set(intConstants.get(5)!!, decryptWithFullDigestKey("", ""))
            stringTable.set(intConstants.get(6)!!, decodeXor("", ""))
            stringTable.set(intConstants.get(7)!!, decryptWithFullDigestKey("", ""))
            stringTable.set(
                intConstants.get(8)!!, decodeXor(
                    "", ""
                )
            )
            stringTable.set(intConstants.get(9)!!, decryptDes("", ""))
            stringTable.set(intConstants.get(10)!!, decryptDes("", ""))
            stringTable.set(intConstants.get(11)!!, decryptDes("", ""))
            stringTable.set(intConstants.get(12)!!, decodeXor("", ""))
            stringTable.set(intConstants.get(13)!!, decryptDes("", ""))
            stringTable.set(intConstants.get(14)!!, decryptDes("", ""))
            stringTable.set(intConstants.get(15)!!, decryptDes("", ""))
        }

        /**
         * Serves only as the loop condition in decodeXor.
         */
        private fun isLessThan(i: Int, length: Int): Boolean {
            return i < length
        }

        /**
         * Decodes data from Base64, reads the bytes as UTF-8 text, then XORs each character with a
         * key character. Because keyIndex advances in step with i and is taken modulo the key
         * length, the key repeats. For example, with a 3-character key, positions k and k+3 use
         * the same key character. Unlike the two cipher-based decoders, this one catches nothing,
         * so a Base64 error propagates to the caller.
         */
        private fun decodeXor(data: String, key: String): String? {
            val encoded: String = String(
                Base64.getDecoder().decode(data.toByteArray(StandardCharsets.UTF_8)), StandardCharsets.UTF_8
            )
            var newString: String = ""
            val keyChars: CharArray = key.toCharArray()
            var keyIndex: Int = intConstants.get(0)!!
            val arr: CharArray = encoded.toCharArray()
            val length: Int = arr.size
            var i: Int = intConstants.get(0)!!
            while (isLessThan(i, length)) {
                val decoded: Char = arr.get(i)
                // Strings are immutable, so each += builds a new string, and the work grows with
                // the square of the text length.
                newString += (decoded.code xor keyChars.get(keyIndex % keyChars.size).code).toChar()
                "".length
                keyIndex++
                i++
                "".length
            }
            return newString
        }

        /**
         * Each of the 17 values is computed from bit operations on literals and string lengths.
         * Other code in the companion reads slots 0 to 15 as stringTable indices, slot 16 as the
         * table length, slot 8 as a key length and slot 2 as a Cipher.init mode.
         */
        private fun initIntConstants() {
            intConstants = IntArray(17)
            intConstants.set(
                0, ((4 xor 3) shl "   ".length) and (((0xa3 xor 0xa4) shl "   ".length).inv())
            )
            intConstants.set(1, 1)
            intConstants.set(2, 1 shl 1)
            intConstants.set(3, "   ".length)
            intConstants.set(4, " ".length shl (" ".length shl " ".length))
            intConstants.set(5, (77 + 100 - 115 + 127) xor (0x17 shl "   ".length))
            intConstants.set(6, "   ".length shl " ".length)
            intConstants.set(7, (53 + 141 - 62 + 67) xor ("   ".length shl ("   ".length shl " ".length)))
            intConstants.set(8, " ".length shl "   ".length)
            intConstants.set(9, ((0xa xor 0x3f) shl " ".length) xor (0x30 xor 0x53))
            intConstants.set(
                10, (0xde xor 0xc1 xor ((0x39 xor 0x34) shl " ".length)) shl " ".length
            )
            intConstants.set(11, ((0x3b xor 0x26) shl " ".length) xor (0xf3 xor 0xc2))
            intConstants.set(12, "   ".length shl (" ".length shl " ".length))
            intConstants.set(13, 0x53 xor 0x5e)
            intConstants.set(
                14, (0x54 xor 0x29 xor ((0xa5 xor 0x98) shl " ".length)) shl " ".length
            )
            intConstants.set(15, 0xa6 xor 0xa9)
            intConstants.set(16, (1) shl (1 shl 1 shl 1))
        }

        /**
         * Hashes the key string with the named digest, then uses Arrays.copyOf to cut the hash to,
         * or zero-pad it to, intConstants[8] bytes. That result becomes the DES key used to
         * decrypt the Base64-decoded data. Any exception is printed and turned into a null return.
         */
        private fun decryptDes(data: String, key: String): String? {
            try {
                val skeySpec: SecretKeySpec = SecretKeySpec(
                    Arrays.copyOf(
                        MessageDigest.getInstance("").digest(key.toByteArray(StandardCharsets.UTF_8)),
                        intConstants.get(8)!!
                    ),
                    "DES"
                )
                val instance: Cipher = Cipher.getInstance("DES")
                // The first argument of Cipher.init is the operation mode, taken here from the
                // integer table.
                instance.init(intConstants.get(2)!!, skeySpec)
                return String(
                    instance.doFinal(
                        Base64.getDecoder().decode(data.toByteArray(StandardCharsets.UTF_8))
                    ), StandardCharsets.UTF_8
                )
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        /**
         * Works like decryptDes, except that the whole digest becomes the key, with no truncation
         * or padding. The key algorithm and cipher transformation are given as strings.
         */
        private fun decryptWithFullDigestKey(data: String, key: String): String? {
            try {
                val skeySpec: SecretKeySpec = SecretKeySpec(
                    MessageDigest.getInstance("").digest(key.toByteArray(StandardCharsets.UTF_8)),
                    ""
                )
                val instance: Cipher = Cipher.getInstance("")
                instance.init(intConstants.get(2)!!, skeySpec)
                return String(
                    instance.doFinal(
                        Base64.getDecoder().decode(data.toByteArray(StandardCharsets.UTF_8))
                    ), StandardCharsets.UTF_8
                )
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }
}
