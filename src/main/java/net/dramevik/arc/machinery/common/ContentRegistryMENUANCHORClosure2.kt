/*
 * Builds an AnchorContainerMenu from a container id, block entity and player inventory, passing
 * them straight to the constructor. Loading the object first fills an integer table. That table
 * then supplies sizes, indices, the cipher mode and the key length while two decoders,
 * Base64-plus-XOR and DES, fill a four-slot string table.
 */
package net.dramevik.arc.machinery.common

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Arrays
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import net.dramevik.arc.machinery.common.block.entity.AnchorBlockEntity
import net.dramevik.arc.machinery.common.menu.AnchorContainerMenu
import net.minecraft.world.entity.player.Inventory

internal object ContentRegistryMENUANCHORClosure2 : (Int, AnchorBlockEntity, Inventory) -> AnchorContainerMenu {

    /**
     * Must stay above stringTable, because properties initialize top to bottom and every decoder
     * reads this array.
     */
    private val intConstants: IntArray = initIntConstants()

    private fun initIntConstants(): IntArray {
        val r = IntArray(6)
        r[0] =  3
        r[1] =  0
        r[2] =  1
        r[3] =  1 shl 1
        r[4] =  1 shl (1 shl 1)
        r[5] =  1 shl 3
        return r
    }

    private fun isLessThan(i: Int, i1: Int): Boolean {
        return i < i1
    }

    // Encoded string table, decoded once when the object is loaded
    private val stringTable: Array<String?> = initStringTable()

    private fun initStringTable(): Array<String?> {
        // Size is intConstants[4] = 4; slots 0, 1, 2 and intConstants[0] = 3 are filled.
        val arr = arrayOfNulls<String?>(intConstants[4])
        arr[intConstants[1]] = decodeXor("", "")
        arr[intConstants[2]] = decryptDes("", "")
        arr[intConstants[3]] = decryptDes("", "")
        arr[intConstants[0]] = decryptDes("", "")
        return arr
    }

    private fun decodeXor(input: String, key: String): String? {
        val encoded = String(Base64.getDecoder().decode(input.toByteArray(StandardCharsets.UTF_8)), StandardCharsets.UTF_8)
        val out = StringBuilder()
        val keyArr = key.toCharArray()
        var keyIndex = intConstants[1]
        val encArr = encoded.toCharArray()
        val len = encArr.size
        var i = intConstants[1]
        while (isLessThan(i, len)) {
            // The key repeats: with a 3-char key, output char 4 uses key index 3 % 3 = 0.
            out.append((encArr[i].code xor keyArr[keyIndex % keyArr.size].code).toChar())
            keyIndex++
            i++
        }
        return out.toString()
    }

    private fun decryptDes(data: String, key: String): String? {
        try {
            val md = MessageDigest.getInstance("")
            val hash = md.digest(key.toByteArray(StandardCharsets.UTF_8))
            // Keeps the first intConstants[5] = 8 digest bytes, the key length DES requires.
            val keyBytes = Arrays.copyOf(hash, intConstants[5])
            val secretKey = SecretKeySpec(keyBytes, "DES")
            val cipher = Cipher.getInstance("DES")
            // intConstants[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[3], secretKey)
            val decoded = Base64.getDecoder().decode(data.toByteArray(StandardCharsets.UTF_8))
            return String(cipher.doFinal(decoded), StandardCharsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun invoke(containerId: Int, blockEntity: AnchorBlockEntity, inventory: Inventory): AnchorContainerMenu {
        return AnchorContainerMenu(containerId, blockEntity, inventory)
    }

}
