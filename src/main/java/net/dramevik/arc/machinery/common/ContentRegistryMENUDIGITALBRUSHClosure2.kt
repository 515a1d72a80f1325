/*
 * Builds a DigitalBrushMenu from a container id, an ItemStack, a slot number and a player
 * inventory, forwarding all four unchanged. On load the object fills an integer table and then a
 * four-slot string table. Three slots come from Base64-plus-XOR decoding and one from a
 * digest-keyed cipher.
 */
package net.dramevik.arc.machinery.common

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import net.dramevik.arc.machinery.common.menu.DigitalBrushMenu
import net.minecraft.world.entity.player.Inventory
import net.minecraft.world.item.ItemStack

internal object ContentRegistryMENUDIGITALBRUSHClosure2 : (Int, ItemStack, Int, Inventory) -> DigitalBrushMenu {

    /**
     * Declared before stringTable because property initializers run in order and the decoders
     * index this array.
     */
    private val intConstants: IntArray = initIntConstants()

    private fun initIntConstants(): IntArray {
        val r = IntArray(5)
        r[0] =  1 shl (1 shl 1)
        r[1] =  0
        r[2] =  1
        r[3] =  1 shl 1
        r[4] =  3
        return r
    }

    private fun isLessThan(i: Int, i1: Int): Boolean {
        return i < i1
    }

    // Encoded string table, decoded once when the object is loaded
    private val stringTable: Array<String?> = initStringTable()

    private fun initStringTable(): Array<String?> {
        // Here intConstants[0] = 1 shl 2 = 4 sizes the table, and the indices come from slots 1 to
        // 4, giving 0, 1, 2, 3.
        val arr = arrayOfNulls<String?>(intConstants[0])
        arr[intConstants[1]] = decodeXor("", "")
        arr[intConstants[2]] = decryptWithDigestKey("", "")
        arr[intConstants[3]] = decodeXor("", "")
        arr[intConstants[4]] = decodeXor("", "")
        return arr
    }

    override fun invoke(containerId: Int, stack: ItemStack, slot: Int, inventory: Inventory): DigitalBrushMenu {
        return DigitalBrushMenu(containerId, stack, slot, inventory)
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
            // An empty key with non-empty decoded text would make this modulo throw
            // ArithmeticException.
            out.append((encArr[i].code xor keyArr[keyIndex % keyArr.size].code).toChar())
            keyIndex++
            i++
        }
        return out.toString()
    }

    private fun decryptWithDigestKey(data: String, key: String): String? {
        try {
            // The whole digest output becomes the key, so the key length equals the digest's
            // length.
            val secret = SecretKeySpec(MessageDigest.getInstance("").digest(key.toByteArray(StandardCharsets.UTF_8)), "")
            val cipher = Cipher.getInstance("")
            // Mode intConstants[3] = 2 is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[3], secret)
            val decoded = Base64.getDecoder().decode(data.toByteArray(StandardCharsets.UTF_8))
            return String(cipher.doFinal(decoded), StandardCharsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

}
